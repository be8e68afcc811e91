/*
 * Renders the node-selection page from a LocationsUiState and sends every user action back through
 * onEvent as a LocationsEvent, keeping no state of its own. The top bar always shows, while the
 * search field and the section label show only when a subscription exists. Below them, the when
 * block picks exactly one body in priority order: subscription prompt, spinner, error with retry,
 * empty message, or the list.
 */
package com.soldavio.embark.ui.screen.locations

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.soldavio.embark.ui.component.EmbarkPrimaryButton
import com.soldavio.embark.ui.component.EmbarkTopBar
import com.soldavio.embark.ui.component.LocationRow
import com.soldavio.embark.ui.component.SearchField
import com.soldavio.embark.ui.theme.EmbarkGray

/**
 * 节点列表页面：搜索并选择节点。
 */
@Composable
fun LocationsScreen(
    state: LocationsUiState,
    onEvent: (LocationsEvent) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .navigationBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Back stays reachable in every branch because the top bar sits outside the when block.
        EmbarkTopBar(title = "选择节点", onBack = { onEvent(LocationsEvent.Back) })
        // With no subscription there is nothing to search, so the query field and the heading are
        // hidden.
        if (!state.needsSubscription) {
            SearchField(
                value = state.query,
                onValueChange = { onEvent(LocationsEvent.QueryChanged(it)) },
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
            )
            Text(
                text = "位置",
                modifier = Modifier.padding(horizontal = 20.dp, vertical = 8.dp),
                fontWeight = FontWeight.Bold,
            )
        }
        when {
            // This is checked first, so it wins even while loading is true, which is the default
            // in LocationsUiState.
            state.needsSubscription -> {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(24.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text(
                        text = "尚未开通订阅，开通后可查看并连接节点",
                        color = EmbarkGray,
                    )
                    EmbarkPrimaryButton(
                        text = "去订阅",
                        onClick = { onEvent(LocationsEvent.OpenSubscribe) },
                        modifier = Modifier.padding(top = 16.dp),
                    )
                }
            }

            // The spinner only replaces an empty list. For example, loading = true with three
            // items falls through to the list, so a refresh keeps the current rows on screen.
            state.loading && state.items.isEmpty() -> {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f),
                    contentAlignment = Alignment.Center,
                ) {
                    CircularProgressIndicator()
                }
            }

            // As with loading, an error hides the list only when there are no items. A non-null
            // error with items present still shows the list and no error text.
            state.error != null && state.items.isEmpty() -> {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(24.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // The null check in the branch condition lets state.error pass here as a
                    // non-null String.
                    Text(text = state.error, color = EmbarkGray)
                    TextButton(onClick = { onEvent(LocationsEvent.Retry) }) {
                        Text("重试")
                    }
                }
            }

            // This is reached only when loading is false, error is null and items is empty.
            state.items.isEmpty() -> {
                Text(
                    text = "当前订阅暂无可用节点",
                    modifier = Modifier.padding(24.dp),
                    color = EmbarkGray,
                )
            }

            else -> {
                // weight(1f) gives the list the height left under the header, so it scrolls inside
                // the Column.
                LazyColumn(
                    modifier = Modifier.weight(1f),
                ) {
                    // Keying rows by id keeps each row tied to its node when the list changes.
                    // Lazy list keys must be unique, so two items with the same id would throw.
                    items(state.items, key = { it.id }) { location ->
                        LocationRow(location, { onEvent(LocationsEvent.Select(location.id)) })
                    }
                }
            }
        }
    }
}
