/*
 * Builds small function values that other code hands to an adapter, a request channel, text
 * splitting and flow collection. Each factory captures its argument once and returns a lambda that
 * does the work on every call, keeping no state beyond what it captured. Both delimiter finders
 * return the same shape, the match index and match length or null, so a caller can step past a
 * match with index plus length. The context counter takes a running count and one context element,
 * which fits a fold over the elements of an emission's context.
 */
@file:OptIn(ExperimentalCoroutinesApi::class)

package com.soldavio.embark

import androidx.recyclerview.widget.RecyclerView
import com.github.kr328.clash.core.model.Provider
import com.github.kr328.clash.design.ProvidersDesign
import com.github.kr328.clash.design.adapter.ProxyPageAdapter
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job

/**
 * The result of trySend is ignored, so an update refused by a full or closed channel is lost
 * without notice.
 */
internal fun updateProviderAction(design: ProvidersDesign): (Int, Provider) -> Unit =
    { index, provider ->
        design.requests.trySend(ProvidersDesign.Request.Update(index, provider))
    }

/** Records whether the page held by [RecyclerView] is scrolled to its bottom. */
internal fun scrolledToBottomListener(adapter: ProxyPageAdapter): (RecyclerView, Boolean) -> Unit =
    { view, bottom ->
        val position = view.tag as? Int ?: -1
        val state = adapter.states[position]
        if (state.bottom != bottom) {
            // Only a real change is stored and reported, so repeated scroll callbacks with the
            // same value cause no extra adapter refresh.
            state.bottom = bottom
            // The position read from the view tag is the one reported, so the adapter refreshes
            // only that page's state.
            adapter.stateChanged(position)
        }
    }

/** Finds the next string delimiter, returning its index and length. */
internal fun delimiterFinder(delimiters: List<String>): (CharSequence, Int) -> Pair<Int, Int>? =
    { text, startIndex ->
        val match: Pair<Int, String>? = if (delimiters.size == 1) {
            // A single delimiter uses plain indexOf. Several delimiters are scanned one position
            // at a time.
            val delimiter = delimiters.single()
            // Example: text "a,b,c", delimiter ",", start 2 finds index 3, which is returned as
            // (3, 1).
            val index = text.indexOf(delimiter, startIndex)
            if (index >= 0) index to delimiter else null
        } else {
            var found: Pair<Int, String>? = null
            // The scan runs up to text.length inclusive, so an empty delimiter can still match at
            // the end. At each position the first listed delimiter wins: with ["a", "ab"], "ab"
            // matches "a".
            for (index in startIndex.coerceAtLeast(0)..text.length) {
                // A delimiter that would run past the end of the text fails regionMatches instead
                // of throwing, so near the end only shorter delimiters can match.
                val delimiter = delimiters.firstOrNull { it.regionMatches(0, text, index, it.length) }
                if (delimiter != null) {
                    found = index to delimiter
                    break
                }
            }
            // Null when no position from startIndex to the end matched. Example: [";", ","] on
            // "a,b;c" from 0 gives (1, 1).
            found
        }
        match?.let { it.first to it.second.length }
    }

/** Finds the next char delimiter, returning its index and a length of one. */
internal fun charDelimiterFinder(delimiters: CharArray): (CharSequence, Int) -> Pair<Int, Int>? =
    { text, startIndex ->
        val index = text.indexOfAny(delimiters, startIndex, false)
        if (index < 0) null else index to 1
    }

/** The coroutines library's own scope coroutine type (coroutineScope, withContext, ...), which has no public name. */
private val scopeCoroutineClass = Class.forName("kotlinx.coroutines.internal.ScopeCoroutine")

/** Counts elements of an emission's context that match [collectContext]; a mismatch yields [Int.MIN_VALUE]. */
internal fun emissionContextCounter(collectContext: CoroutineContext): (Int, CoroutineContext.Element) -> Int =
    { count, element ->
        val key = element.key
        val collectElement = collectContext[key]
        if (key === Job) {
            // collectJob is null when the collecting context has no Job.
            val collectJob = collectElement as Job?
            var emissionParentJob: Job? = element as Job
            // Skip scope coroutines until the collecting job or another job is reached
            while (emissionParentJob != null) {
                // The walk stops at the collecting job or at the first job that is not a scope
                // coroutine.
                if (emissionParentJob === collectJob || !scopeCoroutineClass.isInstance(emissionParentJob)) break
                // Climbing through parents lets emit run inside coroutineScope or withContext
                // blocks of the collector.
                emissionParentJob = emissionParentJob.parent
            }
            // Any other ancestor means emit ran in a different coroutine than the collector, which
            // fails the flow.
            if (emissionParentJob !== collectJob) {
                // error throws IllegalStateException, so the fold ends here and no count is
                // returned.
                error(
                    "Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of " +
                        emissionParentJob + ", expected child of " + collectJob +
                        ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'"
                )
            }
            // With no collecting Job, the emission Job adds nothing to the count.
            if (collectJob == null) count else count + 1
        } else {
            // A non-Job element that is not the same instance as the collector's sets the count to
            // Int.MIN_VALUE. Later additions leave it far below any real count.
            if (element !== collectElement) Int.MIN_VALUE else count + 1
        }
    }
