/*
 * Glide cache key wrapping any non-null object. In-memory equality and hashing use the object's
 * own equals and hashCode, while the disk digest uses its toString.
 */
package cachekey;

import com.bumptech.glide.util.Preconditions;

import java.security.MessageDigest;

import com.bumptech.glide.load.Key;

public final class ObjectKey implements Key {
   public final Object object;

   public ObjectKey(Object object) {
      // A null object fails here, at construction, not later during hashing.
      Preconditions.checkNotNull(object, "Argument must not be null");
      this.object = object;
   }

   @Override
   public final void updateDiskCacheKey(MessageDigest messageDigest) {
      // Objects with the same toString share a disk digest even when equals says they differ.
      byte[] data = object.toString().getBytes(Key.CHARSET);
      messageDigest.update(data);
   }

   @Override
   public final boolean equals(Object obj) {
      boolean equalsVal;
      if (obj instanceof ObjectKey) {
         ObjectKey other = (ObjectKey) obj;
         equalsVal = object.equals(other.object);
      } else {
         equalsVal = false;
      }
      return equalsVal;
   }

   @Override
   public final int hashCode() {
      return object.hashCode();
   }

   @Override
   public final String toString() {
      return "ObjectKey{object=" + this.object + '}';
   }
}
