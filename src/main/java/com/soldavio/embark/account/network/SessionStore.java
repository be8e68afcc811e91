package com.soldavio.embark.account.network;

import android.content.Context;
import android.content.SharedPreferences;

import com.soldavio.embark.account.model.Announcement;
import com.soldavio.embark.account.model.Membership;
import com.soldavio.embark.account.model.UserSession;
import com.soldavio.embark.account.model.VpnNode;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.builtins.BuiltinSerializersKt;

/**
 * The app's local account state in one preferences file: the session sent with every request,
 * the cached membership and nodes, the pending order, the VPN start time and dismissed
 * announcements. One instance is shared by the HTTP client, the repository and the facade.
 */
public final class SessionStore {
    private static final KSerializer<List<VpnNode>> NODES =
            BuiltinSerializersKt.ListSerializer(VpnNode.Companion.serializer());

    public final SharedPreferences prefs;

    public SessionStore(Context context) {
        this.prefs = context.getSharedPreferences("embark_account", Context.MODE_PRIVATE);
    }

    /** Null unless a non-blank token is stored. */
    public UserSession getSession() {
        String token = prefs.getString("token", null);
        if (token == null || token.trim().isEmpty()) {
            return null;
        }
        return new UserSession(prefs.getString("user_id", ""), prefs.getString("email", ""), token);
    }

    /** Null clears the session. */
    public void saveSession(UserSession session) {
        SharedPreferences.Editor editor = prefs.edit();
        if (session == null) {
            editor.remove("token").remove("user_id").remove("email");
        } else {
            editor.putString("token", session.getToken())
                    .putString("user_id", session.getUserId())
                    .putString("email", session.getEmail());
        }
        editor.apply();
    }

    /** Writes the keys that PpanelMemberRepository.currentMembership reads; no expiry is -1. */
    public void saveMembership(Membership membership) {
        Long expiresAt = membership.getExpiresAtEpochMs();
        prefs.edit()
                .putBoolean("member_active", membership.getActive())
                .putString("plan_id", membership.getPlanId())
                .putString("plan_name", membership.getPlanName())
                .putLong("expires_at", expiresAt == null ? -1L : expiresAt)
                .putLong("traffic_limit_bytes", membership.getTrafficLimitBytes())
                .putLong("traffic_used_bytes", membership.getTrafficUsedBytes())
                .apply();
    }

    public void saveCachedNodes(List<VpnNode> nodes) {
        prefs.edit().putString("cached_nodes_json", PpanelHttp.INSTANCE.getJson().encodeToString(NODES, nodes)).apply();
    }

    /** Empty when nothing is cached or the cache cannot be read. */
    public List<VpnNode> getCachedNodes() {
        String json = prefs.getString("cached_nodes_json", null);
        if (json == null) {
            return Collections.emptyList();
        }
        try {
            return PpanelHttp.INSTANCE.getJson().decodeFromString(NODES, json);
        } catch (RuntimeException e) {
            return Collections.emptyList();
        }
    }

    /** Null clears the pending order. */
    public void savePendingOrderNo(String orderNo) {
        if (orderNo == null) {
            prefs.edit().remove("pending_order_no").apply();
        } else {
            prefs.edit().putString("pending_order_no", orderNo).apply();
        }
    }

    /** Null clears the start time. */
    public void saveVpnConnectedAt(Long epochMs) {
        if (epochMs == null) {
            prefs.edit().remove("vpn_connected_at").apply();
        } else {
            prefs.edit().putLong("vpn_connected_at", epochMs).apply();
        }
    }

    /** Null when no start time is stored. */
    public Long getVpnConnectedAt() {
        long value = prefs.getLong("vpn_connected_at", 0L);
        return value > 0L ? value : null;
    }

    /** A popup announcement shows until it is dismissed. */
    public boolean shouldShowAnnouncement(Announcement announcement) {
        return announcement.getPopup()
                && !prefs.getStringSet("dismissed_announcements", Collections.emptySet()).contains(announcement.getId());
    }

    public void dismissAnnouncement(Announcement announcement) {
        // The stored set must not be changed in place, so a copy is written back.
        Set<String> dismissed = new HashSet<>(prefs.getStringSet("dismissed_announcements", Collections.emptySet()));
        dismissed.add(announcement.getId());
        prefs.edit().putStringSet("dismissed_announcements", dismissed).apply();
    }
}
