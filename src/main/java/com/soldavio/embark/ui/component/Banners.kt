/*
 * Draws three full-width banners: one offering login and registration, one showing an error with
 * an optional retry, and one prompting renewal. Each takes its click handlers as callbacks and
 * applies the caller's modifier, and none holds state. The auth and subscribe banners put their
 * fill colour behind the status bar inset.
 */
package com.soldavio.embark.ui.component

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.soldavio.embark.ui.theme.EmbarkAuthBlue
import com.soldavio.embark.ui.theme.EmbarkBlack
import com.soldavio.embark.ui.theme.EmbarkErrorBg
import com.soldavio.embark.ui.theme.EmbarkSubscribeYellow
import com.soldavio.embark.ui.theme.EmbarkWarningRed

@Composable
fun AuthBanner(
    onLogin: () -> Unit,
    onRegister: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The background comes before statusBarsPadding, so the blue also fills the status bar area
    // while the text and buttons start below it.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(EmbarkAuthBlue)
            .statusBarsPadding()
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Text("注册或登录启航")
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.fillMaxWidth()
        ) {
            // Both buttons get weight 1f, so they split the row width left after the 8dp gap
            // equally, whatever their labels' lengths.
            EmbarkSecondaryButton("登录", onLogin, Modifier.weight(1f))
            EmbarkPrimaryButton("注册", onRegister, Modifier.weight(1f))
        }
    }
}

@Composable
fun ErrorBanner(message: String, modifier: Modifier = Modifier, onRetry: (() -> Unit)? = null) {
  // The caller's modifier goes to the message Text, not to this Column, so the Column only wraps
  // its children and centres the retry button under the message.
  Column(horizontalAlignment = Alignment.CenterHorizontally) {
    // The background and the border use the same 8dp rounded shape; the padding comes after them,
    // so the text sits inside the border.
    Text(
        text = message,
        color = EmbarkWarningRed,
        modifier = modifier
            .fillMaxWidth()
            .background(EmbarkErrorBg, RoundedCornerShape(8.dp))
            .border(1.dp, EmbarkWarningRed, RoundedCornerShape(8.dp))
            .padding(12.dp)
    )
    // A retry handler adds the retry button under the message.
    if (onRetry != null) TextButton(onClick = onRetry) { Text("重试") }
  }
}

@Composable
fun SubscribeBanner(onClick: () -> Unit, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(EmbarkSubscribeYellow)
            .statusBarsPadding()
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // With weight 1f the text takes all the width the button leaves free; longer text wraps to
        // two lines and then ends in an ellipsis.
        Text("会员已过期", maxLines = 2, overflow = TextOverflow.Ellipsis, modifier = Modifier.weight(1f))
        // The fixed 40dp height and zero vertical padding give the button a set height.
        OutlinedButton(
            onClick = onClick,
            border = BorderStroke(1.dp, EmbarkBlack),
            colors = ButtonDefaults.outlinedButtonColors(contentColor = EmbarkBlack),
            modifier = Modifier.height(40.dp),
            contentPadding = PaddingValues(horizontal = 20.dp, vertical = 0.dp)
        ) {
            // The renew label stays on one line.
            Text("立即续费", softWrap = false, maxLines = 1)
        }
    }
}
