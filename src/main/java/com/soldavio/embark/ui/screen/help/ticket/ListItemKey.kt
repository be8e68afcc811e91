/*
 * Maps a list index to a key for the item at that index, with the item type chosen by kind. As an
 * (Int) -> Any? it fits wherever a key function of that shape is expected.
 */
package com.soldavio.embark.ui.screen.help.ticket

import com.soldavio.embark.account.model.Announcement
import com.soldavio.embark.account.model.Plan
import com.soldavio.embark.ui.component.LocationItem

/**
 * kind picks the key: 1, 3 and 5 return the id of an Announcement, LocationItem or Plan; other
 * values return null, though an out-of-range index still throws.
 */
class ListItemKey(private val kind: Int,
        private val items: List<Any>) : (Int) -> Any? {
  // The callback is accepted for signature compatibility but not used here.
  constructor(kind: Int, items: List<Any>, onItemClick: (Any) -> Unit) : this(kind, items)

  /**
   * With kind 5 and a list of two plans, index 1 returns the second plan's id. With kind 0, the
   * same call looks the item up and returns null.
   */
  override fun invoke(index: Int): Any? {
    when (kind) {
      0 -> {
        // The item is still looked up, but no value is produced for it.
        items[index]
        return null
      }
      1 -> {
        return (items[index] as Announcement).id
      }
      2 -> {
        items[index]
        return null
      }
      3 -> {
        return (items[index] as LocationItem).id
      }
      4 -> {
        items[index]
        return null
      }
      5 -> {
        return (items[index] as Plan).id
      }
      else -> {
        items[index]
        return null
      }
    }
  }
}
