/*
 * Rebuilds one of many saved-state and value types from a Parcel, with the integer kind fixed at
 * construction choosing which type. createFromParcel reads fields in a fixed order that must match
 * the writer for that type. newArray returns an array of nulls typed for the same kind. Any kind
 * without its own branch falls through to BadgeState in both methods, so the two methods must keep
 * the same numbering.
 */
package app.parcel

import android.content.Intent
import android.content.IntentSender
import android.os.Parcel
import android.os.Parcelable
import androidx.versionedparcelable.ParcelImpl
import badge.BadgeState
import content.ContentItem
import indexstate.IndexSavedState
import intentrequest.ActivityResultData
import navigation.SavedEntryState
import playback.PlaybackSavedState
import selection.SelectionState
import valuestate.ValueSavedState
import viewstate.ViewSavedState
import widgetstate.MenuSavedState
import widgetstate.ToggleSavedState
import java.util.ArrayList
import java.util.Locale

/**
 * kind is checked on every call. One instance serves one type, so the same kind decides both the
 * object built and the array type.
 */
class DispatchingParcelCreator(val kind: Int) : Parcelable.Creator<Any?> {
  /**
   * Reads are positional: each branch consumes values in the exact order the writer emitted them.
   * Reordering, adding or dropping a read shifts every later field of that type.
   */
  override fun createFromParcel(parcel: Parcel): Any? = when (kind) {
   0 -> {
      val result = IntPairState()
      result.first = parcel.readInt()
      result.second = parcel.readInt()
      // Booleans travel as ints, and only 1 reads as true, so 0 or any other value gives false.
      result.flag = parcel.readInt() == 1
      result
    }

   1 -> {
      val result = IntArrayState()
      result.first = parcel.readInt()
      result.second = parcel.readInt()
      result.flag = parcel.readInt() == 1
      // The count comes before the array. A count of 0 or less reads no array and leaves values
      // unset, while a count of 3 sizes a three-element array and fills it with readIntArray.
      val count = parcel.readInt()
      if (count > 0) result.values =
       IntArray(count).also { parcel.readIntArray(it) }
      result
    }

   2 -> {
      val result = ListState()
      result.first = parcel.readInt()
      result.second = parcel.readInt()
      val count = parcel.readInt()
      // size keeps the written count even when no array follows it.
      result.size = count
      if (count > 0) result.ints = IntArray(count).also { parcel.readIntArray(it) }
      val extraCount = parcel.readInt()
      result.extraSize = extraCount
      if (extraCount > 0) result.extraInts = IntArray(extraCount).also { parcel.readIntArray(it) }
      result.flagA = parcel.readInt() == 1
      result.flagB = parcel.readInt() == 1
      result.flagC = parcel.readInt() == 1
      // The list elements are unmarshalled with IntArrayState's class loader.
      result.list = parcel.readArrayList(IntArrayState::class.java.classLoader)
      result
    }

   3 -> {
      // The parcel goes to the constructor first, so whatever the constructor consumes sits before
      // value in the stream.
      val result = ValueSavedState(parcel)
      // readValue may give null, and the nullable cast keeps it.
      result.value = parcel.readValue(ValueSavedState::class.java.classLoader) as Int?
      result
    }

   // Here the constructor does all the reading from the parcel.
   4 -> ViewSavedState(parcel)

   5 -> ParcelImpl(parcel)

   6 -> {
      val result = SelectionState()
      result.position = parcel.readInt()
      // The item may come back null. Its class is loaded through SelectionState's class loader.
      result.item = parcel.readParcelable<ContentItem>(SelectionState::class.java.classLoader)
      result
    }

   7 -> {
      val result = PlaybackSavedState(parcel)
      // These fields follow the constructor's reads in this order: name, progress, animating flag,
      // folder, repeat mode, repeat count.
      result.animationName = parcel.readString()
      result.progress = parcel.readFloat()
      result.isAnimating = parcel.readInt() == 1
      result.imageAssetsFolder = parcel.readString()
      result.repeatMode = parcel.readInt()
      result.repeatCount = parcel.readInt()
      result
    }

   8 -> {
      val result = IndexSavedState(parcel)
      result.index = parcel.readInt()
      result
    }

   9 -> androidx.fragment.app.b_2(parcel)

   10 -> androidx.fragment.app.c_2(parcel)

   11 -> {
      val result = androidx.fragment.app.b0_2()
      result.b = parcel.readString()
      result.c = parcel.readInt()
      result
    }

   12 -> {
      val result = androidx.fragment.app.i0_2()
      result.f = null
      result.g = ArrayList()
      result.h = ArrayList()
      result.b = parcel.createStringArrayList()
      result.c = parcel.createStringArrayList()
      // Elements of these arrays and lists are rebuilt through the CREATOR of each named class, in
      // the same order they were written.
      result.d = parcel.createTypedArray(androidx.fragment.app.b_2.CREATOR)
      result.e = parcel.readInt()
      result.f = parcel.readString()
      result.g = parcel.createStringArrayList()
      result.h = parcel.createTypedArrayList(androidx.fragment.app.c_2.CREATOR)
      result.i = parcel.createTypedArrayList(
       androidx.fragment.app.b0_2.CREATOR
      )
      result
    }

   13 -> androidx.fragment.app.n0_2(parcel)

   14 -> {
      // The stream order is three m_2 values, then the validator, then an int. The constructor
      // takes them as start, end, validator, openAt, firstDay, so read order and argument order
      // differ.
      val start = parcel.readParcelable<com.google.android.material.datepicker.m_2>(
       com.google.android.material.datepicker.m_2::class.java.classLoader)
      val end = parcel.readParcelable<com.google.android.material.datepicker.m_2>(
       com.google.android.material.datepicker.m_2::class.java.classLoader)
      val openAt = parcel.readParcelable<com.google.android.material.datepicker.m_2>(
       com.google.android.material.datepicker.m_2::class.java.classLoader)
      val validator = parcel.readParcelable<com.google.android.material.datepicker.d_2>(
       com.google.android.material.datepicker.d_2::class.java.classLoader)
      val firstDay = parcel.readInt()
      com.google.android.material.datepicker.b_2(start, end, validator, openAt, firstDay)
    }

   15 -> com.google.android.material.datepicker.d_2(
    parcel.readLong()
   )

   // Kotlin evaluates arguments left to right, so the first int written becomes the first
   // argument.
   16 -> com.google.android.material.datepicker.m_2.a(parcel.readInt(), parcel.readInt())

   17 -> ActivityResultData(parcel)

   19 -> {
      val result = MenuSavedState()
      result.openMenuId = parcel.readInt()
      result
    }

   20 -> {
      val result = ToggleSavedState(parcel)
      // The flag is a single byte, and any nonzero byte counts as true.
      result.toggled = parcel.readByte() != 0.toByte()
      result
    }

   21 -> SavedEntryState(parcel)

   else -> {
      // These defaults are set first. alpha, number, maxCharacterCount, maxNumber and isVisible
      // are all read again below, so the defaults last only until the matching read.
      val result = BadgeState(0)
      result.alpha = 255
      result.number = -2
      result.maxCharacterCount = -2
      result.maxNumber = -2
      result.isVisible = true
      result.badgeResId = parcel.readInt()
      // Each nullable field uses readSerializable, so a field written as null comes back null. The
      // cast throws if a value of another type was written.
      result.backgroundColor = parcel.readSerializable() as Int?
      result.badgeTextColor = parcel.readSerializable() as Int?
      result.badgeTextAppearanceResId = parcel.readSerializable() as Int?
      result.badgeShapeAppearanceResId = parcel.readSerializable() as Int?
      result.badgeShapeAppearanceOverlayResId = parcel.readSerializable() as Int?
      result.badgeWithTextShapeAppearanceResId = parcel.readSerializable() as Int?
      result.badgeWithTextShapeAppearanceOverlayResId = parcel.readSerializable() as Int?
      result.alpha = parcel.readInt()
      // text and both description strings may be null.
      result.text = parcel.readString()
      result.number = parcel.readInt()
      result.maxCharacterCount = parcel.readInt()
      result.maxNumber = parcel.readInt()
      result.contentDescriptionForText = parcel.readString()
      result.contentDescriptionNumberless = parcel.readString()
      result.contentDescriptionQuantityStrings = parcel.readInt()
      result.badgeGravity = parcel.readSerializable() as Int?
      result.badgeHorizontalPadding = parcel.readSerializable() as Int?
      result.badgeVerticalPadding = parcel.readSerializable() as Int?
      result.horizontalOffsetWithoutText = parcel.readSerializable() as Int?
      result.verticalOffsetWithoutText = parcel.readSerializable() as Int?
      result.horizontalOffsetWithText = parcel.readSerializable() as Int?
      result.verticalOffsetWithText = parcel.readSerializable() as Int?
      result.largeFontVerticalOffsetAdjustment = parcel.readSerializable() as Int?
      result.additionalHorizontalOffset = parcel.readSerializable() as Int?
      result.additionalVerticalOffset = parcel.readSerializable() as Int?
      result.isVisible = parcel.readSerializable() as Boolean?
      result.numberLocale = parcel.readSerializable() as Locale?
      result.autoAdjustToWithinGrandparentBounds = parcel.readSerializable() as Boolean?
      result
    }
  }

  /**
   * Each branch builds a typed array of size nulls. The unchecked cast returns it as Array<Any?>,
   * but the runtime array keeps its element type, so storing another type in it throws
   * ArrayStoreException.
   */
  @Suppress("UNCHECKED_CAST")
  override fun newArray(size: Int): Array<Any?> = when (kind) {
   0 -> arrayOfNulls<IntPairState>(size)

   1 -> arrayOfNulls<IntArrayState>(size)

   2 -> arrayOfNulls<ListState>(size)

   3 -> arrayOfNulls<ValueSavedState>(size)

   4 -> arrayOfNulls<ViewSavedState>(size)

   5 -> arrayOfNulls<ParcelImpl>(size)

   6 -> arrayOfNulls<SelectionState>(size)

   7 -> arrayOfNulls<PlaybackSavedState>(size)

   8 -> arrayOfNulls<IndexSavedState>(size)

   9 -> arrayOfNulls<androidx.fragment.app.b_2>(size)

   10 -> arrayOfNulls<androidx.fragment.app.c_2>(size)

   11 -> arrayOfNulls<androidx.fragment.app.b0_2>(size)

   12 -> arrayOfNulls<androidx.fragment.app.i0_2>(size)

   13 -> arrayOfNulls<androidx.fragment.app.n0_2>(size)

   14 -> arrayOfNulls<com.google.android.material.datepicker.b_2>(size)

   15 -> arrayOfNulls<com.google.android.material.datepicker.d_2>(size)

   16 -> arrayOfNulls<com.google.android.material.datepicker.m_2>(size)

   17 -> arrayOfNulls<ActivityResultData>(size)

   19 -> arrayOfNulls<MenuSavedState>(size)

   20 -> arrayOfNulls<ToggleSavedState>(size)

   21 -> arrayOfNulls<SavedEntryState>(size)

   else -> arrayOfNulls<BadgeState>(size)
  } as Array<Any?>
 }
