package app.wire;

/**
 * One group of an AttributesPacket: a four-byte id followed by its attributes.
 */
public final class AttributeGroup {
   public final long id;
   public final Attribute[] attributes;

   public AttributeGroup(AttributeGroup.AttributeGroupBuilder builder) {
      this.id = builder.idBuilder;
      this.attributes = builder.attributesBuilder;
   }

   public static final class AttributeGroupBuilder {
      public long idBuilder;
      public Attribute[] attributesBuilder = new Attribute[0];
   }
}
