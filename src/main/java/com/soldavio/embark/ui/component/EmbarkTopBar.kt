/*
 * Two shared header widgets: a title row laid out below the status bar with an optional back arrow
 * and trailing actions, and a rounded one-line search field. Both are stateless. The back
 * callback, the actions and the search text all come from the caller.
 */
package com.soldavio.embark.ui.component

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * Title bar under the status bar. A null onBack shows no back arrow; actions default to none.
 */
@Composable
fun EmbarkTopBar(
    title: String,
    onBack: (() -> Unit)? = null,
    actions: @Composable RowScope.() -> Unit = {},
) {
    // statusBarsPadding comes before height, so the row is the status-bar inset plus 56 dp tall,
    // with the 56 dp content band below the inset.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .statusBarsPadding()
            .height(56.dp)
            .padding(horizontal = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Without a back arrow, the title starts 16 dp from the edge, made up of the 4 dp row
        // padding and the 12 dp title padding.
        if (onBack != null) {
            IconButton(onClick = onBack) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "返回")
            }
        }
        // The weighted title pushes the actions to the trailing edge.
        Text(
            title,
            modifier = Modifier.weight(1f).padding(horizontal = 12.dp),
            fontWeight = FontWeight.Bold,
            maxLines = 1,
        )
        // Actions run in this RowScope, so they are centred vertically and may use weight
        // themselves.
        actions()
    }
}

/**
 * One-line search box with a leading search icon; every edit goes out through onValueChange.
 */
@Composable
fun SearchField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The field is controlled: a keystroke appears only once the caller stores it and passes it
    // back as value.
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier.fillMaxWidth(),
        placeholder = { Text("搜索") },
        leadingIcon = { Icon(Icons.Filled.Search, contentDescription = null) },
        singleLine = true,
        shape = RoundedCornerShape(12.dp),
    )
}
