/*
 * A protobuf message with one repeated string field, jvm_args (field number 1), made of an
 * immutable message class and a mutable Builder. Parsing goes through PARSER, which calls the
 * private stream constructor: it collects tag 10 entries into a lazy string list, keeps any other
 * fields as unknown fields, and freezes the list when it finishes. A built message and its builder
 * share one list, and bit 0 of the builder's bitField0_ tracks whether the builder owns a private
 * mutable copy, so the first edit after a build or merge copies the list first. Serialization
 * writes each argument as a length-delimited field 1 followed by the unknown fields, and caches
 * the computed size.
 */
package com.google.appengine.tools.development.proto;

import com.google.appengine.repackaged.com.google.protobuf.AbstractMessageLite;
import com.google.appengine.repackaged.com.google.protobuf.AbstractParser;
import com.google.appengine.repackaged.com.google.protobuf.ByteString;
import com.google.appengine.repackaged.com.google.protobuf.CodedInputStream;
import com.google.appengine.repackaged.com.google.protobuf.CodedOutputStream;
import com.google.appengine.repackaged.com.google.protobuf.Descriptors;
import com.google.appengine.repackaged.com.google.protobuf.ExtensionRegistryLite;
import com.google.appengine.repackaged.com.google.protobuf.GeneratedMessage;
import com.google.appengine.repackaged.com.google.protobuf.InvalidProtocolBufferException;
import com.google.appengine.repackaged.com.google.protobuf.LazyStringArrayList;
import com.google.appengine.repackaged.com.google.protobuf.LazyStringList;
import com.google.appengine.repackaged.com.google.protobuf.Message;
import com.google.appengine.repackaged.com.google.protobuf.MutableMessage;
import com.google.appengine.repackaged.com.google.protobuf.Parser;
import com.google.appengine.repackaged.com.google.protobuf.ProtocolStringList;
import com.google.appengine.repackaged.com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;

public  final class JavaConfig extends
    GeneratedMessage implements
    JavaConfigOrBuilder {
  // Use JavaConfig.newBuilder() to construct.
  private JavaConfig(GeneratedMessage.Builder<?> builder) {
    super(builder);
  }
  /**
   * Used for the shared default instance and as the first step of stream parsing; starting from
   * the shared EMPTY list means readers never see a null list.
   */
  private JavaConfig() {
    jvmArgs_ = LazyStringArrayList.EMPTY;
  }
  
  public final UnknownFieldSet
  getUnknownFields() {
    return this.unknownFields;
  }
  private JavaConfig(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry) {
    this();
    // Bit 0 records whether this parse has replaced the shared EMPTY list with its own mutable
    // list, which must happen before the first add.
    int mutable_bitField0_ = 0;
    UnknownFieldSet.Builder unknownFields =
        UnknownFieldSet.newBuilder();
    try {
      boolean done = false;
      while (!done) {
        int tag = input.readTag();
        switch (tag) {
          // Tag 0 means the input has run out, so the message is complete.
          case 0:
            done = true;
            break;
          default: {
            // parseUnknownField returns false on an end-group tag, which also ends this message;
            // any other unrecognised field is kept in unknownFields.
            if (!parseUnknownField(input, unknownFields,
                                   extensionRegistry, tag)) {
              done = true;
            }
            break;
          }
          // Tag 10 is (field 1 << 3) | wire type 2, a length-delimited value, so (1 << 3) | 2 =
          // 10.
          case 10: {
            // The raw bytes are stored as-is; the lazy list turns an entry into a String only when
            // it is read.
            ByteString bs = input.readBytes();
            if (!((mutable_bitField0_ & 0x00000001) == 0x00000001)) {
              jvmArgs_ = new LazyStringArrayList();
              mutable_bitField0_ |= 0x00000001;
            }
            jvmArgs_.add(bs);
            break;
          }
        }
      }
    } catch (InvalidProtocolBufferException e) {
      // The constructor cannot throw the checked exception, so it is wrapped here with the partly
      // read message attached, and PARSER unwraps it again.
      throw new RuntimeException(e.setUnfinishedMessage(this));
    } catch (java.io.IOException e) {
      // Other I/O failures are converted to the same exception type, so PARSER's unwrapping
      // handles them as well.
      throw new RuntimeException(
          new InvalidProtocolBufferException(
              e.getMessage()).setUnfinishedMessage(this));
    } finally {
      // Only a list created during this parse is frozen; if no field 1 was read, jvmArgs_ is still
      // the shared EMPTY list.
      if (((mutable_bitField0_ & 0x00000001) == 0x00000001)) {
        jvmArgs_ = jvmArgs_.getUnmodifiableView();
      }
      // Runs on failure too, so the unfinished message attached to the exception has its unknown
      // fields and a read-only list.
      this.unknownFields = unknownFields.build();
      makeExtensionsImmutable();
    }
  }
  public static final Descriptors.Descriptor
      getDescriptor() {
    return RuntimeConfig.internal_static_apphosting_tools_devappserver2_JavaConfig_descriptor;
  }
  
  protected FieldAccessorTable
      internalGetFieldAccessorTable() {
    return RuntimeConfig.internal_static_apphosting_tools_devappserver2_JavaConfig_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            JavaConfig.class, Builder.class);
  }
  
  /**
   * Shared parser behind every static parseFrom and parseDelimitedFrom overload and behind
   * Builder.mergeFrom.
   */
  public static final Parser<JavaConfig> PARSER =
      new AbstractParser<JavaConfig>() {
    public JavaConfig parsePartialFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      try {
        return new JavaConfig(input, extensionRegistry);
      } catch (RuntimeException e) {
        // Restores the checked exception that the constructor had to wrap, so callers of
        // parsePartialFrom get InvalidProtocolBufferException rather than a RuntimeException.
        if (e.getCause() instanceof InvalidProtocolBufferException) {
          throw (InvalidProtocolBufferException)e.getCause();
        }
        throw e;
      }
    }
  };
  
  public Parser<JavaConfig> getParserForType() {
    return PARSER;
  }
  // repeated string jvm_args = 1;
  public static final int JVM_ARGS_FIELD_NUMBER = 1;
  private LazyStringList jvmArgs_;
  
  /**
   * Returns the internal list itself, which is read-only after parsing or buildPartial.
   */
  public ProtocolStringList getJvmArgsList() {
    return jvmArgs_;
  }
  
  public int getJvmArgsCount() {
    return jvmArgs_.size();
  }
  
  public String getJvmArgs(int index) {
    return jvmArgs_.get(index);
  }
  
  public ByteString
      getJvmArgsBytes(int index) {
    return jvmArgs_.getByteString(index);
  }
  
  /**
   * -1 means not yet computed, 1 means initialized and 0 means not; this message has no required
   * fields, so it is only ever set to 1.
   */
  private byte memoizedIsInitialized = -1;
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;
    
    memoizedIsInitialized = 1;
    return true;
  }
  
  public void writeTo(CodedOutputStream output)
                      throws java.io.IOException {
    // Each element becomes its own field 1 entry, in list order, including empty strings.
    for (int i = 0; i < jvmArgs_.size(); i++) {
      output.writeBytes(1, jvmArgs_.getByteString(i));
    }
    unknownFields.writeTo(output);
  }
  
  private int memoizedSerializedSize = -1;
  private static final long serialVersionUID = 0L;
  /**
   * Computed once and cached in memoizedSerializedSize, so it assumes the fields do not change
   * after construction.
   */
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;
    
    size = 0;
    {
      int dataSize = 0;
      for (int i = 0; i < jvmArgs_.size(); i++) {
        dataSize += CodedOutputStream
          .computeBytesSizeNoTag(jvmArgs_.getByteString(i));
      }
      size += dataSize;
      // Adds one tag byte per element, because tag 10 fits in a single varint byte; for ["-Xmx1g"]
      // that gives 6 data bytes + 1 length byte + 1 tag byte = 8.
      size += 1 * getJvmArgsList().size();
    }
    size += unknownFields.getSerializedSize();
    memoizedSerializedSize = size;
    return size;
  }
  
  /**
   * Lazily filled by internalMutableDefault; two threads may both compute it, and the last write
   * is the one kept.
   */
  private static volatile MutableMessage mutableDefault = null;
  protected MutableMessage internalMutableDefault() {
    if (mutableDefault == null) {
      mutableDefault = internalMutableDefault("com.google.appengine.tools.development.proto.proto1api.JavaConfig");
    }
    return mutableDefault;
  }
  public static JavaConfig parseFrom(ByteString data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static JavaConfig parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static JavaConfig parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static JavaConfig parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static JavaConfig parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return PARSER.parseFrom(input);
  }
  public static JavaConfig parseFrom(
      java.io.InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return PARSER.parseFrom(input, extensionRegistry);
  }
  public static JavaConfig parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return PARSER.parseDelimitedFrom(input);
  }
  public static JavaConfig parseDelimitedFrom(
      java.io.InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return PARSER.parseDelimitedFrom(input, extensionRegistry);
  }
  public static JavaConfig parseFrom(CodedInputStream input)
      throws java.io.IOException {
    return PARSER.parseFrom(input);
  }
  public static JavaConfig parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return PARSER.parseFrom(input, extensionRegistry);
  }
  
  public Builder newBuilderForType() { return newBuilder(); }
  public static Builder newBuilder() {
    // Builders start from the default instance, which toBuilder maps to a fresh empty Builder.
    return defaultInstance.toBuilder();
  }
  public static Builder newBuilder(JavaConfig prototype) {
    return defaultInstance.toBuilder().mergeFrom(prototype);
  }
  
  public Builder toBuilder() {
    // The default instance has nothing to copy, so no merge is needed.
    return this == defaultInstance
        ? new Builder() : new Builder().mergeFrom(this);
  }
  
  protected Builder newBuilderForType(
      BuilderParent parent) {
    Builder builder = new Builder(parent);
    return builder;
  }
  
  public static final class Builder extends
      GeneratedMessage.Builder<Builder> implements
      JavaConfigOrBuilder {
    public static final Descriptors.Descriptor
        getDescriptor() {
      return RuntimeConfig.internal_static_apphosting_tools_devappserver2_JavaConfig_descriptor;
    }
    
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return RuntimeConfig.internal_static_apphosting_tools_devappserver2_JavaConfig_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              JavaConfig.class, Builder.class);
    }
    
    private Builder() {
      maybeForceBuilderInitialization();
    }
    
    private Builder(
        BuilderParent parent) {
      super(parent);
      maybeForceBuilderInitialization();
    }
    private void maybeForceBuilderInitialization() {
      if (JavaConfig.alwaysUseFieldBuilders) {
      }
    }
    
    public Builder clear() {
      super.clear();
      jvmArgs_ = LazyStringArrayList.EMPTY;
      // Clearing bit 0 marks the list as the shared EMPTY, so the next mutation copies it instead
      // of writing into it.
      bitField0_ = (bitField0_ & ~0x00000001);
      return this;
    }
    
    public Descriptors.Descriptor
        getDescriptorForType() {
      return RuntimeConfig.internal_static_apphosting_tools_devappserver2_JavaConfig_descriptor;
    }
    
    public JavaConfig getDefaultInstanceForType() {
      return JavaConfig.getDefaultInstance();
    }
    
    /**
     * Unlike buildPartial, this rejects an uninitialized result, although with no required fields
     * the check always passes.
     */
    public JavaConfig build() {
      JavaConfig result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }
    
    public JavaConfig buildPartial() {
      JavaConfig result = new JavaConfig(this);
      int from_bitField0_ = bitField0_;
      // The builder freezes its list and hands it to the message, then clears bit 0 so any later
      // edit copies the list instead of changing the built message.
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        jvmArgs_ = jvmArgs_.getUnmodifiableView();
        bitField0_ = (bitField0_ & ~0x00000001);
      }
      result.jvmArgs_ = jvmArgs_;
      onBuilt();
      return result;
    }
    
    public Builder mergeFrom(Message other) {
      if (other instanceof JavaConfig) {
        return mergeFrom((JavaConfig)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }
    
    public Builder mergeFrom(JavaConfig other) {
      // Merging the default instance would add nothing, so it is skipped by an identity check.
      if (other == JavaConfig.getDefaultInstance()) return this;
      if (!other.jvmArgs_.isEmpty()) {
        // An empty builder reuses the other message's read-only list without copying it; clearing
        // bit 0 forces a copy before any later edit.
        if (jvmArgs_.isEmpty()) {
          jvmArgs_ = other.jvmArgs_;
          bitField0_ = (bitField0_ & ~0x00000001);
        } else {
          ensureJvmArgsIsMutable();
          // A non-empty builder appends the other message's entries after its own, keeping both
          // orders.
          jvmArgs_.addAll(other.jvmArgs_);
        }
        onChanged();
      }
      this.mergeUnknownFields(other.unknownFields);
      onChanged();
      return this;
    }
    
    public final boolean isInitialized() {
      return true;
    }
    
    public Builder mergeFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      JavaConfig parsedMessage = null;
      try {
        parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        // Keeps whatever was parsed before the error so the finally block merges it, then rethrows
        // the exception.
        parsedMessage = (JavaConfig) e.getUnfinishedMessage();
        throw e;
      } finally {
        if (parsedMessage != null) {
          mergeFrom(parsedMessage);
        }
      }
      return this;
    }
    private int bitField0_;
    
    // repeated string jvm_args = 1;
    private LazyStringList jvmArgs_ = LazyStringArrayList.EMPTY;
    /**
     * Copy-on-write: if the builder does not yet own a mutable list, it copies the current one
     * (EMPTY or shared) before the first change.
     */
    private void ensureJvmArgsIsMutable() {
      if (!((bitField0_ & 0x00000001) == 0x00000001)) {
        jvmArgs_ = new LazyStringArrayList(jvmArgs_);
        bitField0_ |= 0x00000001;
      }
    }
    
    public ProtocolStringList getJvmArgsList() {
      // Callers get a read-only view, so they cannot bypass the copy-on-write bookkeeping.
      return jvmArgs_.getUnmodifiableView();
    }
    
    public int getJvmArgsCount() {
      return jvmArgs_.size();
    }
    
    public String getJvmArgs(int index) {
      return jvmArgs_.get(index);
    }
    
    public ByteString
        getJvmArgsBytes(int index) {
      return jvmArgs_.getByteString(index);
    }
    
    public Builder setJvmArgs(
        int index, String value) {
      // Null values are rejected here, so the list never holds a null entry added through this
      // method.
      if (value == null) {
    throw new NullPointerException();
  }
  ensureJvmArgsIsMutable();
      jvmArgs_.set(index, value);
      onChanged();
      return this;
    }
    
    public Builder addJvmArgs(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  ensureJvmArgsIsMutable();
      jvmArgs_.add(value);
      onChanged();
      return this;
    }
    
    public Builder addAllJvmArgs(
        Iterable<String> values) {
      ensureJvmArgsIsMutable();
      // ensureJvmArgsIsMutable has already run, so the values are appended to the builder's own
      // list.
      AbstractMessageLite.Builder.addAll(values, jvmArgs_);
      onChanged();
      return this;
    }
    
    public Builder clearJvmArgs() {
      // Reverts to the shared empty list rather than emptying an owned list, which may already be
      // shared with a built message.
      jvmArgs_ = LazyStringArrayList.EMPTY;
      bitField0_ = (bitField0_ & ~0x00000001);
      onChanged();
      return this;
    }
    
    public Builder addJvmArgsBytes(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  ensureJvmArgsIsMutable();
      jvmArgs_.add(value);
      onChanged();
      return this;
    }
  }
  
  /**
   * Created when the class is initialized, through the no-argument constructor, so its list is the
   * shared EMPTY list.
   */
  private static final JavaConfig defaultInstance = new JavaConfig();
  public static JavaConfig getDefaultInstance() {
    return defaultInstance;
  }
  
  public JavaConfig getDefaultInstanceForType() {
    return defaultInstance;
  }
  
}
