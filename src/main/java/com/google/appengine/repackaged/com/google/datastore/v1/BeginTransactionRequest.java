/*
 * Holds the single optional header field of a transaction-begin request as an immutable protocol
 * buffer message, and supplies the Builder that assembles it, parsers for the wire format, and
 * writing back to it. Parsing runs through PARSER into the private stream constructor, and
 * building runs through Builder.buildPartial into the private builder constructor; both only ever
 * set the header_ field. Builder keeps the header either as a plain message or, once a nested
 * builder is requested, inside a SingleFieldBuilder, and every accessor checks the latter first.
 * Unknown fields are neither kept nor written.
 */
package com.google.appengine.repackaged.com.google.datastore.v1;

public final class BeginTransactionRequest extends
    com.google.appengine.repackaged.com.google.protobuf.GeneratedMessage
    implements BeginTransactionRequestOrBuilder {
  // Use BeginTransactionRequest.newBuilder() to construct.
  private BeginTransactionRequest(
      com.google.appengine.repackaged.com.google.protobuf.GeneratedMessage.Builder builder) {
    // Used by Builder.buildPartial, which assigns header_ on the new instance right after this
    // returns.
    super(builder);
  }
  /**
   * Leaves header_ null, so DEFAULT_INSTANCE and a freshly parsed message start with no header.
   */
  private BeginTransactionRequest() {
  }

  @java.lang.Override
  public final com.google.appengine.repackaged.com.google.protobuf.UnknownFieldSet
  getUnknownFields() {
    // Always the empty set: the parsing constructor skips unrecognised tags instead of recording
    // them, and Builder ignores unknown fields given to it.
    return com.google.appengine.repackaged.com.google.protobuf.UnknownFieldSet.getDefaultInstance();
  }
  /**
   * Reads tags until end of input (tag 0) and keeps only field 4; since header_ starts null, an
   * input without that field yields hasHeader() false.
   */
  private BeginTransactionRequest(
      com.google.appengine.repackaged.com.google.protobuf.CodedInputStream input,
      com.google.appengine.repackaged.com.google.protobuf.ExtensionRegistryLite extensionRegistry) {
    this();
    int mutable_bitField0_ = 0;
    try {
      boolean done = false;
      while (!done) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            done = true;
            break;
          default: {
            // skipField returns false for an end-group tag, which also ends the loop.
            if (!input.skipField(tag)) {
              done = true;
            }
            break;
          }
          // Tag 34 is field number 4 shifted left three bits plus wire type 2 (length-delimited):
          // 4 * 8 + 2 = 34.
          case 34: {
            com.google.appengine.repackaged.com.google.datastore.v1.RequestHeader.Builder subBuilder = null;
            // When the header appears more than once in the input, the earlier value is merged
            // with the later one rather than replaced by it.
            if (header_ != null) {
              subBuilder = header_.toBuilder();
            }
            header_ = input.readMessage(com.google.appengine.repackaged.com.google.datastore.v1.RequestHeader.PARSER, extensionRegistry);
            if (subBuilder != null) {
              subBuilder.mergeFrom(header_);
              header_ = subBuilder.buildPartial();
            }

            break;
          }
        }
      }
    } catch (com.google.appengine.repackaged.com.google.protobuf.InvalidProtocolBufferException e) {
      // Parse errors are wrapped in RuntimeException carrying the partly built message; PARSER
      // unwraps them so callers see InvalidProtocolBufferException.
      throw new RuntimeException(e.setUnfinishedMessage(this));
    } catch (java.io.IOException e) {
      throw new RuntimeException(
          new com.google.appengine.repackaged.com.google.protobuf.InvalidProtocolBufferException(
              e.getMessage()).setUnfinishedMessage(this));
    } finally {
      // Runs on success and on failure, so even a partial message handed out through the exception
      // is finished.
      makeExtensionsImmutable();
    }
  }
  public static final com.google.appengine.repackaged.com.google.protobuf.Descriptors.Descriptor
      getDescriptor() {
    return com.google.appengine.repackaged.com.google.datastore.v1.DatastoreProto.internal_static_google_datastore_v1_BeginTransactionRequest_descriptor;
  }

  protected com.google.appengine.repackaged.com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internalGetFieldAccessorTable() {
    // Binds the reflective field accessors to this class and its Builder; the Builder returns the
    // same table.
    return com.google.appengine.repackaged.com.google.datastore.v1.DatastoreProto.internal_static_google_datastore_v1_BeginTransactionRequest_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            com.google.appengine.repackaged.com.google.datastore.v1.BeginTransactionRequest.class, com.google.appengine.repackaged.com.google.datastore.v1.BeginTransactionRequest.Builder.class);
  }

  /**
   * The parse entry point that every static parseFrom and parseDelimitedFrom below, and
   * Builder.mergeFrom on a stream, call.
   */
  public static final com.google.appengine.repackaged.com.google.protobuf.Parser<BeginTransactionRequest> PARSER =
      new com.google.appengine.repackaged.com.google.protobuf.AbstractParser<BeginTransactionRequest>() {
    public BeginTransactionRequest parsePartialFrom(
        com.google.appengine.repackaged.com.google.protobuf.CodedInputStream input,
        com.google.appengine.repackaged.com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.appengine.repackaged.com.google.protobuf.InvalidProtocolBufferException {
      try {
        return new BeginTransactionRequest(input, extensionRegistry);
      } catch (RuntimeException e) {
        // Only the wrapped protocol error is unwrapped; any other runtime exception propagates
        // unchanged.
        if (e.getCause() instanceof
            com.google.appengine.repackaged.com.google.protobuf.InvalidProtocolBufferException) {
          throw (com.google.appengine.repackaged.com.google.protobuf.InvalidProtocolBufferException) e.getCause();
        }
        throw e;
      }
    }
  };

  @java.lang.Override
  public com.google.appengine.repackaged.com.google.protobuf.Parser<BeginTransactionRequest> getParserForType() {
    return PARSER;
  }

  /**
   * Matches the tag 34 read by the parsing constructor and the field number passed to writeMessage
   * and computeMessageSize.
   */
  public static final int HEADER_FIELD_NUMBER = 4;
  /**
   * Null means the field is absent; it is assigned only by the constructors and by buildPartial,
   * never after a message is handed out.
   */
  private com.google.appengine.repackaged.com.google.datastore.v1.RequestHeader header_;
  /**
   * <code>.google.datastore.v1.RequestHeader header = 4;</code>
   *
   * <code>header = 4;</code>
   */
  public boolean hasHeader() {
    return header_ != null;
  }
  /**
   * <code>.google.datastore.v1.RequestHeader header = 4;</code>
   *
   * <code>header = 4;</code>
   */
  public com.google.appengine.repackaged.com.google.datastore.v1.RequestHeader getHeader() {
    // Never returns null: an absent header reads as the RequestHeader default instance, so only
    // hasHeader tells "unset" apart from "set to an empty header".
    return header_ == null ? com.google.appengine.repackaged.com.google.datastore.v1.RequestHeader.getDefaultInstance() : header_;
  }
  /**
   * <code>.google.datastore.v1.RequestHeader header = 4;</code>
   *
   * <code>header = 4;</code>
   */
  public com.google.appengine.repackaged.com.google.datastore.v1.RequestHeaderOrBuilder getHeaderOrBuilder() {
    return getHeader();
  }

  /**
   * -1 means not yet computed, 1 means initialized; no code here ever stores 0.
   */
  private byte memoizedIsInitialized = -1;
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    // There are no required fields to check, so the answer is always true and is cached.
    memoizedIsInitialized = 1;
    return true;
  }

  public void writeTo(com.google.appengine.repackaged.com.google.protobuf.CodedOutputStream output)
                      throws java.io.IOException {
    // A header equal to the default instance is still written when header_ is non-null, so
    // presence survives a round trip.
    if (header_ != null) {
      output.writeMessage(4, getHeader());
    }
  }

  /**
   * -1 marks "not computed"; caching is valid because header_ no longer changes once the message
   * is built.
   */
  private int memoizedSerializedSize = -1;
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if (header_ != null) {
      // The size counts the tag byte, the varint length and the header body, so an empty header
      // costs 1 + 1 + 0 = 2 bytes and an absent one 0.
      size += com.google.appengine.repackaged.com.google.protobuf.CodedOutputStream
        .computeMessageSize(4, getHeader());
    }
    memoizedSerializedSize = size;
    return size;
  }

  private static final long serialVersionUID = 0L;
  /**
   * Each parseFrom overload delegates to PARSER, differing only in input source and whether an
   * extension registry is passed.
   */
  public static com.google.appengine.repackaged.com.google.datastore.v1.BeginTransactionRequest parseFrom(
      com.google.appengine.repackaged.com.google.protobuf.ByteString data)
      throws com.google.appengine.repackaged.com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static com.google.appengine.repackaged.com.google.datastore.v1.BeginTransactionRequest parseFrom(
      com.google.appengine.repackaged.com.google.protobuf.ByteString data,
      com.google.appengine.repackaged.com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.appengine.repackaged.com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static com.google.appengine.repackaged.com.google.datastore.v1.BeginTransactionRequest parseFrom(byte[] data)
      throws com.google.appengine.repackaged.com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static com.google.appengine.repackaged.com.google.datastore.v1.BeginTransactionRequest parseFrom(
      byte[] data,
      com.google.appengine.repackaged.com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.appengine.repackaged.com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static com.google.appengine.repackaged.com.google.datastore.v1.BeginTransactionRequest parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return PARSER.parseFrom(input);
  }
  public static com.google.appengine.repackaged.com.google.datastore.v1.BeginTransactionRequest parseFrom(
      java.io.InputStream input,
      com.google.appengine.repackaged.com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return PARSER.parseFrom(input, extensionRegistry);
  }
  /**
   * The delimited forms first read a varint length prefix and then parse exactly that many bytes,
   * so several messages can be read one after another from one stream.
   */
  public static com.google.appengine.repackaged.com.google.datastore.v1.BeginTransactionRequest parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return PARSER.parseDelimitedFrom(input);
  }
  public static com.google.appengine.repackaged.com.google.datastore.v1.BeginTransactionRequest parseDelimitedFrom(
      java.io.InputStream input,
      com.google.appengine.repackaged.com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return PARSER.parseDelimitedFrom(input, extensionRegistry);
  }
  public static com.google.appengine.repackaged.com.google.datastore.v1.BeginTransactionRequest parseFrom(
      com.google.appengine.repackaged.com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return PARSER.parseFrom(input);
  }
  public static com.google.appengine.repackaged.com.google.datastore.v1.BeginTransactionRequest parseFrom(
      com.google.appengine.repackaged.com.google.protobuf.CodedInputStream input,
      com.google.appengine.repackaged.com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return PARSER.parseFrom(input, extensionRegistry);
  }

  public com.google.appengine.repackaged.com.google.datastore.v1.BeginTransactionRequest.Builder newBuilderForType() { return newBuilder(); }
  public static com.google.appengine.repackaged.com.google.datastore.v1.BeginTransactionRequest.Builder newBuilder() {
    // Starting from DEFAULT_INSTANCE yields an empty Builder through toBuilder.
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static com.google.appengine.repackaged.com.google.datastore.v1.BeginTransactionRequest.Builder newBuilder(com.google.appengine.repackaged.com.google.datastore.v1.BeginTransactionRequest prototype) {
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  public com.google.appengine.repackaged.com.google.datastore.v1.BeginTransactionRequest.Builder toBuilder() {
    // Merging the default instance would copy nothing, so a plain new Builder is returned for it.
    return this == DEFAULT_INSTANCE
        ? new com.google.appengine.repackaged.com.google.datastore.v1.BeginTransactionRequest.Builder() : new com.google.appengine.repackaged.com.google.datastore.v1.BeginTransactionRequest.Builder().mergeFrom(this);
  }

  @java.lang.Override
  protected com.google.appengine.repackaged.com.google.datastore.v1.BeginTransactionRequest.Builder newBuilderForType(
      com.google.appengine.repackaged.com.google.protobuf.GeneratedMessage.BuilderParent parent) {
    // A Builder tied to a parent builder, so its changes are reported upward through onChanged.
    com.google.appengine.repackaged.com.google.datastore.v1.BeginTransactionRequest.Builder builder = new com.google.appengine.repackaged.com.google.datastore.v1.BeginTransactionRequest.Builder(parent);
    return builder;
  }
  /**
   * Protobuf type {@code google.datastore.v1.BeginTransactionRequest}
   */
  public static final class Builder extends
      com.google.appengine.repackaged.com.google.protobuf.GeneratedMessage.Builder<com.google.appengine.repackaged.com.google.datastore.v1.BeginTransactionRequest.Builder> implements
      com.google.appengine.repackaged.com.google.datastore.v1.BeginTransactionRequestOrBuilder {
    public static final com.google.appengine.repackaged.com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
      return com.google.appengine.repackaged.com.google.datastore.v1.DatastoreProto.internal_static_google_datastore_v1_BeginTransactionRequest_descriptor;
    }

    protected com.google.appengine.repackaged.com.google.protobuf.GeneratedMessage.FieldAccessorTable
        internalGetFieldAccessorTable() {
      return com.google.appengine.repackaged.com.google.datastore.v1.DatastoreProto.internal_static_google_datastore_v1_BeginTransactionRequest_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              com.google.appengine.repackaged.com.google.datastore.v1.BeginTransactionRequest.class, com.google.appengine.repackaged.com.google.datastore.v1.BeginTransactionRequest.Builder.class);
    }

    // Construct using com.google.appengine.repackaged.com.google.datastore.v1.BeginTransactionRequest.newBuilder()
    private Builder() {
      maybeForceBuilderInitialization();
    }

    private Builder(
        com.google.appengine.repackaged.com.google.protobuf.GeneratedMessage.BuilderParent parent) {
      super(parent);
      maybeForceBuilderInitialization();
    }
    private void maybeForceBuilderInitialization() {
      if (com.google.appengine.repackaged.com.google.protobuf.GeneratedMessage.alwaysUseFieldBuilders) {
      }
    }
    /**
     * Drops both header representations, so hasHeader() turns false and a later getHeaderBuilder
     * starts a fresh nested builder.
     */
    public com.google.appengine.repackaged.com.google.datastore.v1.BeginTransactionRequest.Builder clear() {
      super.clear();
      if (headerBuilder_ == null) {
        header_ = null;
      } else {
        header_ = null;
        headerBuilder_ = null;
      }
      return this;
    }

    public com.google.appengine.repackaged.com.google.protobuf.Descriptors.Descriptor
        getDescriptorForType() {
      return com.google.appengine.repackaged.com.google.datastore.v1.DatastoreProto.internal_static_google_datastore_v1_BeginTransactionRequest_descriptor;
    }

    public com.google.appengine.repackaged.com.google.datastore.v1.BeginTransactionRequest getDefaultInstanceForType() {
      return com.google.appengine.repackaged.com.google.datastore.v1.BeginTransactionRequest.getDefaultInstance();
    }

    /**
     * Never throws newUninitializedMessageException here, because isInitialized on the result
     * always returns true.
     */
    public com.google.appengine.repackaged.com.google.datastore.v1.BeginTransactionRequest build() {
      com.google.appengine.repackaged.com.google.datastore.v1.BeginTransactionRequest result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    /**
     * Takes the header from whichever representation is active; with a nested builder the header
     * is built from it, so later edits to that builder do not reach this result.
     */
    public com.google.appengine.repackaged.com.google.datastore.v1.BeginTransactionRequest buildPartial() {
      com.google.appengine.repackaged.com.google.datastore.v1.BeginTransactionRequest result = new com.google.appengine.repackaged.com.google.datastore.v1.BeginTransactionRequest(this);
      if (headerBuilder_ == null) {
        result.header_ = header_;
      } else {
        result.header_ = headerBuilder_.build();
      }
      onBuilt();
      return result;
    }

    /**
     * Same-type messages take the typed merge below; any other message goes through the
     * superclass's reflective merge.
     */
    public com.google.appengine.repackaged.com.google.datastore.v1.BeginTransactionRequest.Builder mergeFrom(com.google.appengine.repackaged.com.google.protobuf.Message other) {
      if (other instanceof com.google.appengine.repackaged.com.google.datastore.v1.BeginTransactionRequest) {
        return mergeFrom((com.google.appengine.repackaged.com.google.datastore.v1.BeginTransactionRequest)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public com.google.appengine.repackaged.com.google.datastore.v1.BeginTransactionRequest.Builder mergeFrom(com.google.appengine.repackaged.com.google.datastore.v1.BeginTransactionRequest other) {
      // Nothing to merge from the default instance, so it returns without calling onChanged.
      if (other == com.google.appengine.repackaged.com.google.datastore.v1.BeginTransactionRequest.getDefaultInstance()) return this;
      if (other.hasHeader()) {
        mergeHeader(other.getHeader());
      }
      onChanged();
      return this;
    }

    public final boolean isInitialized() {
      return true;
    }

    public com.google.appengine.repackaged.com.google.datastore.v1.BeginTransactionRequest.Builder mergeFrom(
        com.google.appengine.repackaged.com.google.protobuf.CodedInputStream input,
        com.google.appengine.repackaged.com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      com.google.appengine.repackaged.com.google.datastore.v1.BeginTransactionRequest parsedMessage = null;
      try {
        // A parse failure still merges whatever was read before the error, through the finally
        // block, before rethrowing.
        parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
      } catch (com.google.appengine.repackaged.com.google.protobuf.InvalidProtocolBufferException e) {
        parsedMessage = (com.google.appengine.repackaged.com.google.datastore.v1.BeginTransactionRequest) e.getUnfinishedMessage();
        throw e;
      } finally {
        if (parsedMessage != null) {
          mergeFrom(parsedMessage);
        }
      }
      return this;
    }

    /**
     * At most one of header_ and headerBuilder_ holds the value; once headerBuilder_ exists
     * header_ is set to null and left unused.
     */
    private com.google.appengine.repackaged.com.google.datastore.v1.RequestHeader header_ = null;
    private com.google.appengine.repackaged.com.google.protobuf.SingleFieldBuilder<
        com.google.appengine.repackaged.com.google.datastore.v1.RequestHeader, com.google.appengine.repackaged.com.google.datastore.v1.RequestHeader.Builder, com.google.appengine.repackaged.com.google.datastore.v1.RequestHeaderOrBuilder> headerBuilder_;
    /**
     * <code>.google.datastore.v1.RequestHeader header = 4;</code>
     *
     * <code>header = 4;</code>
     */
    public boolean hasHeader() {
      // True as soon as a nested builder exists, even if nothing was set in it.
      return headerBuilder_ != null || header_ != null;
    }
    /**
     * <code>.google.datastore.v1.RequestHeader header = 4;</code>
     *
     * <code>header = 4;</code>
     */
    public com.google.appengine.repackaged.com.google.datastore.v1.RequestHeader getHeader() {
      // Reads from the nested builder when present, otherwise falls back to header_ or the default
      // instance, matching the message's own getHeader.
      if (headerBuilder_ == null) {
        return header_ == null ? com.google.appengine.repackaged.com.google.datastore.v1.RequestHeader.getDefaultInstance() : header_;
      } else {
        return headerBuilder_.getMessage();
      }
    }
    /**
     * <code>.google.datastore.v1.RequestHeader header = 4;</code>
     *
     * <code>header = 4;</code>
     */
    public com.google.appengine.repackaged.com.google.datastore.v1.BeginTransactionRequest.Builder setHeader(com.google.appengine.repackaged.com.google.datastore.v1.RequestHeader value) {
      // A null value is rejected explicitly only on the plain-field path; with a nested builder
      // the value is handed to setMessage.
      if (headerBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        header_ = value;
        onChanged();
      } else {
        headerBuilder_.setMessage(value);
      }

      return this;
    }
    /**
     * <code>.google.datastore.v1.RequestHeader header = 4;</code>
     *
     * <code>header = 4;</code>
     */
    public com.google.appengine.repackaged.com.google.datastore.v1.BeginTransactionRequest.Builder setHeader(
        com.google.appengine.repackaged.com.google.datastore.v1.RequestHeader.Builder builderForValue) {
      if (headerBuilder_ == null) {
        // Builds the given builder at call time, so later changes to builderForValue are not seen
        // by this Builder.
        header_ = builderForValue.build();
        onChanged();
      } else {
        headerBuilder_.setMessage(builderForValue.build());
      }

      return this;
    }
    /**
     * <code>.google.datastore.v1.RequestHeader header = 4;</code>
     *
     * <code>header = 4;</code>
     */
    public com.google.appengine.repackaged.com.google.datastore.v1.BeginTransactionRequest.Builder mergeHeader(com.google.appengine.repackaged.com.google.datastore.v1.RequestHeader value) {
      // Merges the incoming header into the current one field by field; with no current header the
      // value is taken as is.
      if (headerBuilder_ == null) {
        if (header_ != null) {
          // The merged copy is built with buildPartial, so the result is not checked for
          // initialization.
          header_ =
            com.google.appengine.repackaged.com.google.datastore.v1.RequestHeader.newBuilder(header_).mergeFrom(value).buildPartial();
        } else {
          header_ = value;
        }
        onChanged();
      } else {
        headerBuilder_.mergeFrom(value);
      }

      return this;
    }
    /**
     * <code>.google.datastore.v1.RequestHeader header = 4;</code>
     *
     * <code>header = 4;</code>
     */
    public com.google.appengine.repackaged.com.google.datastore.v1.BeginTransactionRequest.Builder clearHeader() {
      // In the nested-builder case headerBuilder_ is discarded instead of reset, so a new one is
      // created on next use.
      if (headerBuilder_ == null) {
        header_ = null;
        onChanged();
      } else {
        header_ = null;
        headerBuilder_ = null;
      }

      return this;
    }
    /**
     * <code>.google.datastore.v1.RequestHeader header = 4;</code>
     *
     * <code>header = 4;</code>
     */
    public com.google.appengine.repackaged.com.google.datastore.v1.RequestHeader.Builder getHeaderBuilder() {
      
      // Calling this alone makes the header present: for example, new Builder, getHeaderBuilder(),
      // then build() gives a message whose hasHeader() is true and whose header is empty.
      onChanged();
      return getHeaderFieldBuilder().getBuilder();
    }
    /**
     * <code>.google.datastore.v1.RequestHeader header = 4;</code>
     *
     * <code>header = 4;</code>
     */
    public com.google.appengine.repackaged.com.google.datastore.v1.RequestHeaderOrBuilder getHeaderOrBuilder() {
      // Returns the live nested builder view when one exists, so the caller sees later edits;
      // otherwise a built header or the default instance.
      if (headerBuilder_ != null) {
        return headerBuilder_.getMessageOrBuilder();
      } else {
        return header_ == null ?
            com.google.appengine.repackaged.com.google.datastore.v1.RequestHeader.getDefaultInstance() : header_;
      }
    }
    /**
     * <code>.google.datastore.v1.RequestHeader header = 4;</code>
     *
     * <code>header = 4;</code>
     */
    private com.google.appengine.repackaged.com.google.protobuf.SingleFieldBuilder<
        com.google.appengine.repackaged.com.google.datastore.v1.RequestHeader, com.google.appengine.repackaged.com.google.datastore.v1.RequestHeader.Builder, com.google.appengine.repackaged.com.google.datastore.v1.RequestHeaderOrBuilder>
        getHeaderFieldBuilder() {
      // Created lazily and seeded with the current header, then header_ is cleared so the field
      // builder becomes the only source of the value.
      if (headerBuilder_ == null) {
        headerBuilder_ = new com.google.appengine.repackaged.com.google.protobuf.SingleFieldBuilder<
            com.google.appengine.repackaged.com.google.datastore.v1.RequestHeader, com.google.appengine.repackaged.com.google.datastore.v1.RequestHeader.Builder, com.google.appengine.repackaged.com.google.datastore.v1.RequestHeaderOrBuilder>(
                getHeader(),
                getParentForChildren(),
                isClean());
        header_ = null;
      }
      return headerBuilder_;
    }
    /**
     * Both unknown-field methods return this without storing anything, consistent with
     * getUnknownFields always being empty.
     */
    public final com.google.appengine.repackaged.com.google.datastore.v1.BeginTransactionRequest.Builder setUnknownFields(
        final com.google.appengine.repackaged.com.google.protobuf.UnknownFieldSet unknownFields) {
      return this;
    }

    public final com.google.appengine.repackaged.com.google.datastore.v1.BeginTransactionRequest.Builder mergeUnknownFields(
        final com.google.appengine.repackaged.com.google.protobuf.UnknownFieldSet unknownFields) {
      return this;
    }

  }

  private static final com.google.appengine.repackaged.com.google.datastore.v1.BeginTransactionRequest DEFAULT_INSTANCE;
  static {
    // Built with the no-argument constructor, so it has no header; newBuilder and equality checks
    // in mergeFrom rely on this one shared instance.
    DEFAULT_INSTANCE = new com.google.appengine.repackaged.com.google.datastore.v1.BeginTransactionRequest();
  }

  public static com.google.appengine.repackaged.com.google.datastore.v1.BeginTransactionRequest getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public com.google.appengine.repackaged.com.google.datastore.v1.BeginTransactionRequest getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

    private static volatile com.google.appengine.repackaged.com.google.protobuf.MutableMessage
        mutableDefault = null;
    protected com.google.appengine.repackaged.com.google.protobuf.MutableMessage internalMutableDefault() {
      if (mutableDefault == null) {
        // Looked up once by the class name given and cached in the volatile field for later calls.
        mutableDefault = internalMutableDefault("com.google.appengine.repackaged.com.google.datastore.v1.proto1api.BeginTransactionRequest");
      }
      return mutableDefault;
    }
}
