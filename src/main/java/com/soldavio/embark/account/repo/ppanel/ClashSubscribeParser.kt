/*
 * Extracts VPN nodes from Clash subscription YAML with a line scan instead of a YAML parser.
 * parseProxies keeps the entry being read as a string map in current. The local flushProxy turns
 * that map into a VpnNode, appends it to out and clears it. Flushing happens at each new "- name:"
 * line, at each top-level key and at the end of input.
 */
package com.soldavio.embark.account.repo.ppanel

import com.soldavio.embark.account.model.VpnNode

object ClashSubscribeParser {
    
    // 正则表达式用于解析Clash配置
    private val NAME_LINE = Regex("""^-\s*name:\s*(.+)$""")
    /**
     * Only these four keys are recorded, and any other field line under an entry is ignored.
     */
    private val FIELD_LINE = Regex("""^(type|server|port|uuid):\s*(.+)$""")

    /** Reads the block-style entries of the top-level `proxies:` list of a Clash config. */
    fun parseProxies(yaml: String): List<VpnNode> {
        val out = ArrayList<VpnNode>()
        var current: MutableMap<String, String>? = null
        var inProxies = false

    /**
     * 刷新代理，将当前代理添加到节点列表
     */
    fun flushProxy() {
        val p = current ?: return
        current = null
        
        val name = p["name"]?.trim()?.trim('"', '\'').orEmpty()
        if (name.isBlank() || name.equals("DIRECT", true) || name.equals("REJECT", true)) return
        
        val server = p["server"]?.trim()?.trim('"', '\'').orEmpty()
        // A missing or non-numeric port becomes 0.
        val port = p["port"]?.trim()?.toIntOrNull() ?: 0
        val type = p["type"]?.trim()?.trim('"', '\'').orEmpty()
        val uuid = p["uuid"]?.trim()?.trim('"', '\'').orEmpty()
            // For example, no uuid with server s1, port 443 and name HK gives the id s1:443:HK.
            val id = when {
                uuid.isNotBlank() -> uuid
                server.isNotBlank() -> "$server:$port:$name"
                else -> name
            }
            
        // 添加到输出列表
        out.add(VpnNode(id, name, "", "", type, server, port, uuid, emptyList()))
    }

        for (raw in yaml.lines()) {
            // A top-level key opens or closes the proxies section.
            if (raw.isNotBlank() && !raw[0].isWhitespace() && !raw.startsWith("-") && !raw.startsWith("#")) {
                flushProxy()
                // Only an exact proxies: line opens the section, so an inline value such as
                // proxies: [] leaves it closed.
                inProxies = raw.trimEnd() == "proxies:"
                continue
            }
            if (!inProxies) continue
            val line = raw.trim()
            val nameMatch = NAME_LINE.find(line)
            if (nameMatch != null) {
                flushProxy()
                current = mutableMapOf("name" to nameMatch.groupValues[1])
            } else {
                FIELD_LINE.find(line)?.let { current?.put(it.groupValues[1], it.groupValues[2]) }
            }
        }
        flushProxy()
        return out
    }
}
