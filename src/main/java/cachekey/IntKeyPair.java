/*
 * Glide cache key pairing an int with another key, so entries that differ only in the int get
 * distinct keys.
 */
package cachekey;

import com.bumptech.glide.util.Util;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

import com.bumptech.glide.load.Key;

public final class IntKeyPair implements Key {
   public final int value;
   public final Key key;

   /**
    * key must be non-null, because equals and updateDiskCacheKey call into it without a check.
    */
   public IntKeyPair(int value, Key key) {
      this.value = value;
      this.key = key;
   }

   @Override
   public final void updateDiskCacheKey(MessageDigest messageDigest) {
      // The wrapped key is digested first, then the int as four big-endian bytes; 1 adds 00 00 00
      // 01. Reordering these changes every disk cache key.
      key.updateDiskCacheKey(messageDigest);
      byte[] array = ByteBuffer.allocate(4).putInt(value).array();
      messageDigest.update(array);
   }

   @Override
   public final boolean equals(Object obj) {
      boolean equalsVal = false;
      if (obj instanceof IntKeyPair) {
         IntKeyPair other = (IntKeyPair) obj;
         int otherValue = other.value;
         // Both the int and the wrapped key must match.
         if (value == otherValue && key.equals(other.key)) {
            equalsVal = true;
         }
      }
      return equalsVal;
   }

   @Override
   public final int hashCode() {
       Key k = key;
       int v = value;
       return Util.hashCode(k, v);
   }
}
