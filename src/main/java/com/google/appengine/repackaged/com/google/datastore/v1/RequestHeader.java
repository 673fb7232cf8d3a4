/*
 * Represents a message with a single string field, project_id (field number 1), plus a Builder for
 * constructing it. Bytes are parsed through PARSER, which calls the private stream constructor: it
 * reads tags until the input ends, keeps the bytes of field 1 and skips every other tag without
 * recording it, so unknown fields are lost. The field is held as an Object that switches lazily
 * between String and ByteString depending on which getter ran last. writeTo omits the field when
 * it is empty, and getSerializedSize caches its result. Builders start from the shared
 * defaultInstance, and buildPartial copies the builder's field reference into a new message.
 */
package com.google.appengine.repackaged.com.google.datastore.v1;

import com.google.appengine.repackaged.com.google.protobuf.AbstractParser;
import com.google.appengine.repackaged.com.google.protobuf.ByteString;
import com.google.appengine.repackaged.com.google.protobuf.CodedInputStream;
import com.google.appengine.repackaged.com.google.protobuf.CodedOutputStream;
import com.google.appengine.repackaged.com.google.protobuf.Descriptors;
import com.google.appengine.repackaged.com.google.protobuf.ExtensionRegistryLite;
import com.google.appengine.repackaged.com.google.protobuf.GeneratedMessage;
import com.google.appengine.repackaged.com.google.protobuf.InvalidProtocolBufferException;
import com.google.appengine.repackaged.com.google.protobuf.Message;
import com.google.appengine.repackaged.com.google.protobuf.MutableMessage;
import com.google.appengine.repackaged.com.google.protobuf.Parser;
import com.google.appengine.repackaged.com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;

/**
 * Protobuf type {@code google.datastore.v1.RequestHeader}
 */
public  final class RequestHeader extends GeneratedMessage
    implements RequestHeaderOrBuilder {
  // Use RequestHeader.newBuilder() to construct.
  private RequestHeader(GeneratedMessage.Builder<?> builder) {
    // Only the superclass state comes from the builder; buildPartial assigns projectId_ right
    // after this constructor returns.
    super(builder);
  }

  private RequestHeader() {
    // The empty string is the field's default; writeTo and getSerializedSize both treat it as
    // absent.
    projectId_ = "";
  }

  public final UnknownFieldSet
  getUnknownFields() {
    // Always empty, because the parsing constructor skips unrecognized tags instead of collecting
    // them.
    return UnknownFieldSet.getDefaultInstance();
  }

  // @@protoc_insertion_point(constructor:google.datastore.v1.RequestHeader)
  private RequestHeader(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry){
    this();
    int mutable_bitField0_ = 0;
    try {
      boolean done = false;
      while (!done) {
        // readTag returns 0 once the input is exhausted, which the case 0 branch turns into loop
        // exit.
        int tag = input.readTag();
        switch (tag) {
          case 0:
            done = true;
            break;
          default: {
            // skipField returns false on an end-group tag, which also ends this message.
            if (!input.skipField(tag)) {
              done = true;
            }
            break;
          }
          // Tag 10 is (1 << 3) | 2, field 1 with the length-delimited wire type. The raw bytes are
          // stored without UTF-8 checking, and if the field appears twice the later value replaces
          // the earlier one.
          case 10: {
            ByteString bs = input.readBytes();
            projectId_ = bs;
            break;
          }
        }
      }
    }
    catch (InvalidProtocolBufferException e) {
      // A constructor cannot throw the checked exception, so it is wrapped here and unwrapped by
      // PARSER; the attached partial message lets Builder.mergeFrom keep whatever was read before
      // the error.
      throw new RuntimeException(e.setUnfinishedMessage(this));
    } catch (java.io.IOException e) {
      // Other I/O failures are converted into InvalidProtocolBufferException so PARSER can unwrap
      // them the same way.
      throw new RuntimeException(
          new InvalidProtocolBufferException(
              e.getMessage()).setUnfinishedMessage(this));
    } finally {
      // Runs whether parsing succeeds or throws.
      makeExtensionsImmutable();
    }
  }
  public static final Descriptors.Descriptor
      getDescriptor() {
    return DatastoreProto.internal_static_google_datastore_v1_RequestHeader_descriptor;
  }

  protected FieldAccessorTable
      internalGetFieldAccessorTable() {
    return DatastoreProto.internal_static_google_datastore_v1_RequestHeader_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            RequestHeader.class, Builder.class);
  }

  public static final Parser<RequestHeader> PARSER
      = new AbstractParser<RequestHeader>() {
    public RequestHeader parsePartialFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      try {
        return new RequestHeader(input, extensionRegistry);
      } catch (RuntimeException e) {
        // Restores the checked exception that the constructor had to wrap.
        if (e.getCause() instanceof InvalidProtocolBufferException) {
          throw (InvalidProtocolBufferException) e.getCause();
        }
        // Runtime exceptions from anything other than a parse error pass through unchanged.
        throw e;
      }
    }
  };

  @Override
  public Parser<RequestHeader> getParserForType() {
    return PARSER;
  }

  public static final int PROJECT_ID_FIELD_NUMBER = 1;
  /**
   * Holds either a String or a ByteString; each getter converts and caches the form it returns.
   */
  private Object projectId_;
  /**
   * <code>string project_id = 1;</code>
   */
  public String getProjectId() {
    Object ref = projectId_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = 
          (ByteString) ref;
      // Decoding still happens for malformed bytes, but the String is cached only when the bytes
      // are valid UTF-8. Otherwise the original bytes stay in place, so re-serialization writes
      // them unchanged and every call decodes again.
      String s = bs.toStringUtf8();
      if (bs.isValidUtf8()) {
        projectId_ = s;
      }
      return s;
    }
  }
  /**
   * <code>string project_id = 1;</code>
   */
  public ByteString
      getProjectIdBytes() {
    Object ref = projectId_;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8(
              (String) ref);
      // Caching the encoded form lets writeTo and getSerializedSize, which both call this method,
      // reuse one conversion.
      projectId_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  /**
   * -1 means not yet computed, 0 false, 1 true; with no required fields the check always settles
   * on true.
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
                      throws IOException {
    // An empty value is left out entirely, so a default message serializes to zero bytes.
    if (!getProjectIdBytes().isEmpty()) {
      output.writeBytes(1, getProjectIdBytes());
    }
  }

  private int memoizedSerializedSize = -1;
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if (!getProjectIdBytes().isEmpty()) {
      // The computed size includes the tag and length prefix; for "abc" that is 1 tag byte + 1
      // length byte + 3 data bytes = 5.
      size += CodedOutputStream
        .computeBytesSize(1, getProjectIdBytes());
    }
    // Memoizing is valid because the field's content does not change after construction; only its
    // representation switches.
    memoizedSerializedSize = size;
    return size;
  }

  private static final long serialVersionUID = 0L;
  private static volatile MutableMessage mutableDefault = null;
  protected MutableMessage internalMutableDefault() {
    // Built on first use from the named class and then reused through the volatile static field.
    if (mutableDefault == null) {
        mutableDefault = 
            internalMutableDefault("com.google.appengine.repackaged.com.google.datastore.v1.proto1api.RequestHeader"); 
    }
    return mutableDefault;
  }
  public static RequestHeader parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static RequestHeader parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static RequestHeader parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static RequestHeader parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static RequestHeader parseFrom(InputStream input)
      throws IOException {
    return PARSER.parseFrom(input);
  }
  public static RequestHeader parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return PARSER.parseFrom(input, extensionRegistry);
  }
  public static RequestHeader parseDelimitedFrom(InputStream input)
      throws IOException {
    return PARSER.parseDelimitedFrom(input);
  }
  public static RequestHeader parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return PARSER.parseDelimitedFrom(input, extensionRegistry);
  }
  public static RequestHeader parseFrom(
      CodedInputStream input)
      throws IOException {
    return PARSER.parseFrom(input);
  }
  public static RequestHeader parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return PARSER.parseFrom(input, extensionRegistry);
  }

  public RequestHeader.Builder newBuilderForType() { return newBuilder(); }
  public static RequestHeader.Builder newBuilder() {
    // For the default instance toBuilder returns a fresh Builder, so this yields an empty builder.
    return defaultInstance.toBuilder();
  }
  public static RequestHeader.Builder newBuilder(RequestHeader prototype) {
    return defaultInstance.toBuilder().mergeFrom(prototype);
  }
  public RequestHeader.Builder toBuilder() {
    // Merging the default instance would copy nothing, so an empty builder is returned directly.
    return this == defaultInstance
        ? new Builder() : new Builder().mergeFrom(this);
  }

  @Override
  protected RequestHeader.Builder newBuilderForType(
      BuilderParent parent) {
    // The parent is passed to the superclass constructor and receives the builder's change
    // notifications.
    RequestHeader.Builder builder = new RequestHeader.Builder(parent);
    return builder;
  }
  /**
   * Protobuf type {@code google.datastore.v1.RequestHeader}
   */
  public static final class Builder
      extends GeneratedMessage.Builder<RequestHeader.Builder>
      implements RequestHeaderOrBuilder {
    public static final Descriptors.Descriptor
        getDescriptor() {
      return DatastoreProto.internal_static_google_datastore_v1_RequestHeader_descriptor;
    }

    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return DatastoreProto.internal_static_google_datastore_v1_RequestHeader_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              RequestHeader.class, Builder.class);
    }

    // Construct using com.google.appengine.repackaged.com.google.datastore.v1.RequestHeader.newBuilder()
    private Builder() {
      maybeForceBuilderInitialization();
    }

    private Builder(
        BuilderParent parent) {
      super(parent);
      maybeForceBuilderInitialization();
    }
    private void maybeForceBuilderInitialization() {
      if (RequestHeader.alwaysUseFieldBuilders) {
      }
    }
    public RequestHeader.Builder clear() {
      super.clear();
      // Restores the default so a cleared builder builds a message equal to the default instance.
      projectId_ = "";

      return this;
    }

    public Descriptors.Descriptor
        getDescriptorForType() {
      return DatastoreProto.internal_static_google_datastore_v1_RequestHeader_descriptor;
    }

    public RequestHeader getDefaultInstanceForType() {
      return RequestHeader.getDefaultInstance();
    }

    public RequestHeader build() {
      RequestHeader result = buildPartial();
      // Cannot throw here because isInitialized always returns true.
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    public RequestHeader buildPartial() {
      RequestHeader result = new RequestHeader(this);
      // Shares the reference rather than converting it; both String and ByteString are immutable.
      result.projectId_ = projectId_;
      onBuilt();
      return result;
    }

    public RequestHeader.Builder mergeFrom(Message other) {
      if (other instanceof RequestHeader) {
        return mergeFrom((RequestHeader)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public RequestHeader.Builder mergeFrom(RequestHeader other) {
      // Identity comparison skips the work when merging the default instance.
      if (other == RequestHeader.getDefaultInstance()) return this;
      // An empty incoming value never overwrites: a builder holding "a" merged with a message
      // holding "" keeps "a". When the value is copied, it is copied in whichever form the other
      // message currently holds.
      if (!other.getProjectId().isEmpty()) {
        projectId_ = other.projectId_;
        onChanged();
      }
      // Fires even when nothing was copied.
      onChanged();
      return this;
    }

    public final boolean isInitialized() {
      return true;
    }

    public RequestHeader.Builder mergeFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      RequestHeader parsedMessage = null;
      try {
        // On failure, the catch keeps the partially parsed message and the finally block merges it
        // before the exception propagates, so fields read before the error still land in this
        // builder.
        parsedMessage = RequestHeader.PARSER.parsePartialFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        parsedMessage = (RequestHeader) e.getUnfinishedMessage();
        throw e;
      } finally {
        if (parsedMessage != null) {
          mergeFrom(parsedMessage);
        }
      }
      return this;
    }

    /**
     * The builder's own copy of the field, using the same String/ByteString switching as the
     * message.
     */
    private Object projectId_ = "";
    /**
     * <code>string project_id = 1;</code>
     */
    public String getProjectId() {
      Object ref = projectId_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          projectId_ = s;
        }
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>string project_id = 1;</code>
     */
    public ByteString
        getProjectIdBytes() {
      Object ref = projectId_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        projectId_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <code>string project_id = 1;</code>
     */
    public RequestHeader.Builder setProjectId(
        String value) {
      // Null is rejected; an empty string is accepted and has the same effect as clearProjectId.
      if (value == null) {
        throw new NullPointerException();
      }
      
      projectId_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>string project_id = 1;</code>
     */
    public RequestHeader.Builder clearProjectId() {
      
      // The default instance's value is the empty string set by the no-argument constructor.
      projectId_ = getDefaultInstance().getProjectId();
      onChanged();
      return this;
    }
    /**
     * <code>string project_id = 1;</code>
     */
    public RequestHeader.Builder setProjectIdBytes(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      // The bytes are stored as given, with no UTF-8 check; getProjectId decodes them later.
      projectId_ = value;
      onChanged();
      return this;
    }
    public final RequestHeader.Builder setUnknownFields(
        final UnknownFieldSet unknownFields) {
      // Ignored, in line with the message always reporting an empty unknown-field set.
      return this;
    }

    public final RequestHeader.Builder mergeUnknownFields(
        final UnknownFieldSet unknownFields) {
      return this;
    }


    // @@protoc_insertion_point(builder_scope:google.datastore.v1.RequestHeader)
  }

  /**
   * Built with the no-argument constructor, so project_id is empty; newBuilder and toBuilder
   * identify it by reference.
   */
  private static final RequestHeader defaultInstance = new RequestHeader();

  public static RequestHeader getDefaultInstance() {
    return defaultInstance;
  }

  public RequestHeader getDefaultInstanceForType() {
    return defaultInstance;
  }

}
