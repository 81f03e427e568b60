/*
 * Holds one integer key and one byte-array value, both taken from a mutable builder whose value
 * starts as an empty array.
 */
package app.wire;

public final class Attribute {
   public final int key;
   public final byte[] value;

   public Attribute(Attribute.AttributeBuilder builder) {
      this.key = builder.keyBuilder;
      this.value = builder.valueBuilder;
   }

   public static final class AttributeBuilder {
      public int keyBuilder;
      public byte[] valueBuilder = new byte[0];
   }
}
