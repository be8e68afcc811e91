/*
 * Draws the home screen from a single HomeUiState and reports every tap back through onEvent as a
 * HomeEvent singleton, holding no state of its own. An optional banner sits at the top, and the
 * remaining height holds a centered column: membership label, globe animation, status texts,
 * location row and the main button. The VpnStatus value drives three things at once: the status
 * text color, whether the globe animates, and which event the main button sends.
 */
package com.soldavio.embark.ui.screen.home

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Bolt
import androidx.compose.material.icons.filled.List
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.soldavio.embark.VpnStatus
import com.soldavio.embark.ui.component.AuthBanner
import com.soldavio.embark.ui.component.EmbarkPrimaryButton
import com.soldavio.embark.ui.component.HomeGlobeAnimation
import com.soldavio.embark.ui.component.SubscribeBanner
import com.soldavio.embark.ui.theme.EmbarkBlack
import com.soldavio.embark.ui.theme.EmbarkGray
import com.soldavio.embark.ui.theme.EmbarkTeal
import com.soldavio.embark.ui.theme.EmbarkWarningRed

/**
 * The callbacks carry no data and only forward a HomeEvent, so all decisions about login,
 * connecting or navigation stay with the caller of onEvent.
 */
@Composable
fun HomeScreen(
    state: HomeUiState,
    onEvent: (HomeEvent) -> Unit,
) {
    // Shared by title and subtitle. The when is exhaustive, so a new VpnStatus will not
    // compile until it gets a color here. Failed uses the same red as Disconnected.
    val statusColor = when (state.status) {
        VpnStatus.Disconnected -> EmbarkWarningRed
        VpnStatus.Connecting -> EmbarkGray
        VpnStatus.Connected -> EmbarkTeal
        VpnStatus.Failed -> EmbarkWarningRed
    }

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // NONE draws nothing here, and that same case is what makes the content column below apply
        // status bar padding itself.
        when (state.banner) {
            HomeBannerState.NONE -> Unit
            HomeBannerState.AUTH -> {
                AuthBanner(
                    onLogin = { onEvent(HomeEvent.Login.INSTANCE) },
                    onRegister = { onEvent(HomeEvent.Register.INSTANCE) },
                )
            }
            HomeBannerState.SUBSCRIBE -> {
                SubscribeBanner(onClick = { onEvent(HomeEvent.Subscribe.INSTANCE) })
            }
        }
        // weight(1f) gives this column all the height left after the banner, so Center arrangement
        // centers the content in that remainder rather than in the whole screen.
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .then(
                    // Without a banner on top, the content itself keeps clear of the status bar.
                    if (state.banner == HomeBannerState.NONE) {
                        Modifier.statusBarsPadding()
                    } else {
                        Modifier
                    },
                )
                .padding(horizontal = 24.dp, vertical = 16.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
        // A null membershipLabel hides the text entirely, so membershipClickable only has an
        // effect when a label is present.
        state.membershipLabel?.let { label ->
            Text(
                text = label,
                modifier = Modifier
                    .padding(bottom = 12.dp)
                    .then(
                        if (state.membershipClickable) {
                            Modifier.clickable { onEvent(HomeEvent.OpenMembership.INSTANCE) }
                        } else {
                            Modifier
                        },
                    ),
                color = EmbarkGray,
            )
        }

        // The animation runs only while Connecting, and Failed, Connected and Disconnected all
        // show it still. Because clickable comes before padding, the 8dp bottom padding is part of
        // the tap area.
        HomeGlobeAnimation(
            isConnecting = state.status == VpnStatus.Connecting,
            modifier = Modifier
                .clickable { onEvent(HomeEvent.OpenConnectionDetail.INSTANCE) }
                .padding(bottom = 8.dp),
        )

        Spacer(modifier = Modifier.height(8.dp))

        Text(text = state.statusTitle, color = statusColor, fontWeight = FontWeight.Bold)
        Text(text = state.statusSubtitle, color = statusColor)

        Spacer(modifier = Modifier.height(24.dp))

        // Modifier order matters: border and clickable come before padding, so the outline and the
        // tap target both cover the full row including its 16dp inner padding.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .border(1.dp, EmbarkBlack, RoundedCornerShape(12.dp))
                .clickable { onEvent(HomeEvent.OpenLocations.INSTANCE) }
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(imageVector = Icons.Filled.Bolt, contentDescription = null)
            // weight(1f) lets the label fill the width between the two icons, which keeps the List
            // icon pinned to the row's end even for short labels.
            Text(
                text = state.locationLabel,
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 12.dp),
            )
            Icon(imageVector = Icons.Filled.List, contentDescription = null)
        }

        Spacer(modifier = Modifier.height(16.dp))

        // buttonLabel is read from state and is not derived from status here, so the text shown
        // and the event sent are decided separately.
        EmbarkPrimaryButton(
            text = state.buttonLabel,
            onClick = {
                // One button: connect when off, cancel while connecting, disconnect when on.
                onEvent(
                    when (state.status) {
                        // Failed maps to Connect like Disconnected, so after a failed attempt the
                        // same button starts a new connection.
                        VpnStatus.Disconnected, VpnStatus.Failed -> HomeEvent.Connect.INSTANCE
                        VpnStatus.Connecting -> HomeEvent.CancelConnect.INSTANCE
                        VpnStatus.Connected -> HomeEvent.Disconnect.INSTANCE
                    },
                )
            },
        )
        }
    }
}
