package app.wire;

/**
 * One chunk of an AttributesPacket: the source id and its attributes.
 */
public final class AttributeGroup {
   public final long id;
   public final Attribute[] attributes;

   public AttributeGroup(AttributeGroup.Builder builder) {
      this.id = builder.ssrc;
      this.attributes = builder.attributes;
   }

   public static final class Builder {
      public long ssrc;
      public Attribute[] attributes = new Attribute[0];
   }
}
