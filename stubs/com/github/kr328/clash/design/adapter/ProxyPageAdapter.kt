// Stand-in (stubs/): the Clash app's proxy pages adapter, as far as the app's calls reach it: one
// state per page, and a hook told which page's state changed.
package com.github.kr328.clash.design.adapter

class ProxyPageAdapter(pages: Int, private val onStateChanged: (Int) -> Unit) {
    class State {
        var bottom: Boolean = false
    }

    val states = List(pages) { State() }

    fun stateChanged(position: Int) = onStateChanged(position)
}
