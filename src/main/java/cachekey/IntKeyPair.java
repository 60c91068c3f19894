package cachekey;

import util.HashCodes;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

import cache.CacheKey;

/**
 * Cache key pairing an int with another key. Equal pairs must feed identical bytes to the digest.
 */
public final class IntKeyPair implements CacheKey {
   public final int value;
   public final CacheKey key;

   public IntKeyPair(int value, CacheKey key) {
      this.value = value;
      this.key = key;
   }

   @Override
   public final void updateDigest(MessageDigest messageDigest) {
      // Order matters: the wrapped key goes first, then the int as 4 big-endian bytes, so 1
      // becomes 00 00 00 01. Swapping the order changes every digest.
      key.updateDigest(messageDigest);
      byte[] array = ByteBuffer.allocate(4).putInt(value).array();
      messageDigest.update(array);
   }

   @Override
   public final boolean equals(Object obj) {
      boolean equalsVal = false;
      if (obj instanceof IntKeyPair) {
         IntKeyPair other = (IntKeyPair) obj;
         int otherValue = other.value;
         if (value == otherValue && key.equals(other.key)) {
            equalsVal = true;
         }
      }
      return equalsVal;
   }

   @Override
   public final int hashCode() {
       CacheKey k = key;
       int v = value;
       return HashCodes.hash(v, k);
   }
}
