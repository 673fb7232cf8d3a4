/*
 * Holds one search result, made of a document ID string, a map from string keys to FieldValueList
 * values and a next-page token, and converts it to and from the protocol buffer wire format.
 * Parsing enters through PARSER, which runs the stream-reading constructor, while writeTo and
 * getSerializedSize walk the same three fields in field-number order. The nested Builder keeps its
 * own copies of the fields, and buildPartial hands them to a new message, copying the map so later
 * builder edits do not reach it. Both classes hold each string field as either a String or a
 * ByteString and convert lazily, caching the converted form back into the same field. Unknown
 * fields are not kept: the message reports an empty set and the builder ignores unknown fields
 * given to it.
 */
package com.google.cloudsearch.v1;

import com.google.appengine.repackaged.com.google.protobuf.MutableMessage;

/**
 * Protobuf type {@code google.cloudsearch.v1.SearchResult}
 */
public  final class SearchResult extends
    com.google.appengine.repackaged.com.google.protobuf.GeneratedMessage implements
    SearchResultOrBuilder {
  // Use SearchResult.newBuilder() to construct.
  private SearchResult(com.google.appengine.repackaged.com.google.protobuf.GeneratedMessage.Builder builder) {
    super(builder);
  }
  /**
   * Sets both string fields to the empty string, so a message built this way, including the shared
   * default instance, reads as empty rather than null; fields_ stays null and internalGetFields
   * stands in an empty map.
   */
  private SearchResult() {
    docId_ = "";
    nextPageToken_ = "";
  }

  /**
   * No unknown fields are stored while parsing, so this always answers with the empty shared set.
   */
  @Override
  public final com.google.appengine.repackaged.com.google.protobuf.UnknownFieldSet
  getUnknownFields() {
    return com.google.appengine.repackaged.com.google.protobuf.UnknownFieldSet.getDefaultInstance();
  }
  /**
   * Reads tags until end of input or an end-group tag; each tag packs the field number and wire
   * type as number times 8 plus type, so length-delimited field 1 is 8 + 2 = 10, field 2 is 18 and
   * field 3 is 26.
   */
  private SearchResult(
      com.google.appengine.repackaged.com.google.protobuf.CodedInputStream input,
      com.google.appengine.repackaged.com.google.protobuf.ExtensionRegistryLite extensionRegistry) {
    this();
    // Local flag word marking which repeated or map fields have had their container created during
    // this parse; only bit 0x2, for the map, is used.
    int mutable_bitField0_ = 0;
    try {
      boolean done = false;
      while (!done) {
        int tag = input.readTag();
        switch (tag) {
          // readTag returns 0 at the end of the input, which ends the loop normally.
          case 0:
            done = true;
            break;
          default: {
            // Any tag not matched below is skipped; skipField answers false on an end-group tag,
            // which also stops reading.
            if (!input.skipField(tag)) {
              done = true;
            }
            break;
          }
          case 10: {
            com.google.appengine.repackaged.com.google.protobuf.ByteString bs = input.readBytes();

            // Keeps the raw bytes without checking UTF-8; getDocId decodes them on first read.
            docId_ = bs;
            break;
          }
          case 18: {
            // The map container is created only when the first entry arrives, so a message with no
            // field-2 entries keeps fields_ null.
            if (!((mutable_bitField0_ & 0x00000002) == 0x00000002)) {
              fields_ = com.google.appengine.repackaged.com.google.protobuf.MapField.newMapField(
                  fieldsDefaultEntry);
              mutable_bitField0_ |= 0x00000002;
            }
            com.google.appengine.repackaged.com.google.protobuf.MapEntry<String, FieldValueList>
            fields = input.readMessage(
                fieldsDefaultEntry.getParserForType(), extensionRegistry);
            // Each entry is its own key/value message on the wire; a repeated key overwrites the
            // earlier value because this is a plain map put, so the last occurrence wins.
            fields_.getMutableMap().put(
                fields.getKey(), fields.getValue());
            break;
          }
          case 26: {
            com.google.appengine.repackaged.com.google.protobuf.ByteString bs = input.readBytes();

            nextPageToken_ = bs;
            break;
          }
        }
      }
    } catch (com.google.appengine.repackaged.com.google.protobuf.InvalidProtocolBufferException e) {
      // The constructor cannot throw the checked parse exception, so it is wrapped; the partly
      // filled message is attached so callers can still merge what was read before the failure.
      throw new RuntimeException(e.setUnfinishedMessage(this));
    } catch (java.io.IOException e) {
      // Other I/O failures are turned into the same parse exception type so PARSER can unwrap them
      // the same way.
      throw new RuntimeException(
          new com.google.appengine.repackaged.com.google.protobuf.InvalidProtocolBufferException(
              e.getMessage()).setUnfinishedMessage(this));
    } finally {
      // Runs whether parsing succeeds or fails, so even the partial message attached to an
      // exception is finalized.
      makeExtensionsImmutable();
    }
  }
  public static final com.google.appengine.repackaged.com.google.protobuf.Descriptors.Descriptor
      getDescriptor() {
    return com.google.cloudsearch.v1.SearchServiceProto.internal_static_google_cloudsearch_v1_SearchResult_descriptor;
  }

  /**
   * Lets the reflection layer in the base class reach the map field by number; field 2 is the only
   * map field, and any other number throws.
   */
  protected com.google.appengine.repackaged.com.google.protobuf.MapField internalGetMapField(
      int number) {
    switch (number) {
      case 2:
        return internalGetFields();
      default:
        throw new RuntimeException(
            "Invalid map field number: " + number);
    }
  }
  protected com.google.appengine.repackaged.com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internalGetFieldAccessorTable() {
    return com.google.cloudsearch.v1.SearchServiceProto.internal_static_google_cloudsearch_v1_SearchResult_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            com.google.cloudsearch.v1.SearchResult.class, com.google.cloudsearch.v1.SearchResult.Builder.class);
  }

  /**
   * Shared parser behind every static parseFrom and parseDelimitedFrom overload and the builder's
   * stream merge.
   */
  public static final com.google.appengine.repackaged.com.google.protobuf.Parser<SearchResult> PARSER =
      new com.google.appengine.repackaged.com.google.protobuf.AbstractParser<SearchResult>() {
    @Override
    public SearchResult parsePartialFrom(
        com.google.appengine.repackaged.com.google.protobuf.CodedInputStream input,
        com.google.appengine.repackaged.com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.appengine.repackaged.com.google.protobuf.InvalidProtocolBufferException {
      // Unwraps the RuntimeException raised by the constructor back into the checked parse
      // exception the Parser contract declares; runtime exceptions with any other cause propagate
      // unchanged.
      try {
        return new SearchResult(input, extensionRegistry);
      } catch (RuntimeException e) {
        if (e.getCause() instanceof
            com.google.appengine.repackaged.com.google.protobuf.InvalidProtocolBufferException) {
          throw (com.google.appengine.repackaged.com.google.protobuf.InvalidProtocolBufferException) e.getCause();
        }
        throw e;
      }
    }
  };

  @Override
  public com.google.appengine.repackaged.com.google.protobuf.Parser<SearchResult> getParserForType() {
    return PARSER;
  }

  private int bitField0_;
  public static final int DOC_ID_FIELD_NUMBER = 1;
  private Object docId_;
  /**
   * The document ID.
   *
   * <code>doc_id = 1;</code>
   */
  public String getDocId() {
    // The field holds either a String or a ByteString; the cast below relies on no third type ever
    // being stored.
    Object ref = docId_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      com.google.appengine.repackaged.com.google.protobuf.ByteString bs = 
          (com.google.appengine.repackaged.com.google.protobuf.ByteString) ref;
      // toStringUtf8 replaces malformed sequences, so the result is still returned for bad input.
      String s = bs.toStringUtf8();
      // The decoded String is cached only for valid UTF-8, so bytes that do not decode cleanly
      // stay as bytes and are decoded again on every call, keeping getDocIdBytes able to return
      // the exact original bytes.
      if (bs.isValidUtf8()) {
        docId_ = s;
      }
      return s;
    }
  }
  /**
   * The document ID.
   *
   * <code>doc_id = 1;</code>
   */
  public com.google.appengine.repackaged.com.google.protobuf.ByteString
      getDocIdBytes() {
    Object ref = docId_;
    // Encodes a String once and caches the ByteString in its place; writeTo and getSerializedSize
    // each call this twice, so the cache avoids repeated encoding.
    if (ref instanceof String) {
      com.google.appengine.repackaged.com.google.protobuf.ByteString b = 
          com.google.appengine.repackaged.com.google.protobuf.ByteString.copyFromUtf8(
              (String) ref);
      docId_ = b;
      return b;
    } else {
      return (com.google.appengine.repackaged.com.google.protobuf.ByteString) ref;
    }
  }

  public static final int FIELDS_FIELD_NUMBER = 2;
  /**
   * Template entry giving the key and value wire types and defaults, an empty string key and the
   * FieldValueList default instance; used both to parse entries and to build entries for writing
   * and sizing.
   */
  private static final com.google.appengine.repackaged.com.google.protobuf.MapEntry<
      String, FieldValueList> fieldsDefaultEntry =
          com.google.appengine.repackaged.com.google.protobuf.MapEntry.<String, FieldValueList>newDefaultInstance(
              com.google.cloudsearch.v1.SearchServiceProto.internal_static_google_cloudsearch_v1_SearchResult_FieldsEntry_descriptor, 
              com.google.appengine.repackaged.com.google.protobuf.WireFormat.FieldType.STRING,
              "",
              com.google.appengine.repackaged.com.google.protobuf.WireFormat.FieldType.MESSAGE,
              FieldValueList.getDefaultInstance());
  private com.google.appengine.repackaged.com.google.protobuf.MapField<
      String, FieldValueList> fields_;
  private com.google.appengine.repackaged.com.google.protobuf.MapField<String, FieldValueList>
  internalGetFields() {
    // A null field means no map was ever created, as in the default instance or a parse with no
    // field-2 entries; an empty map field is returned so getFields never yields null.
    if (fields_ == null) {
      return com.google.appengine.repackaged.com.google.protobuf.MapField.emptyMapField(
          fieldsDefaultEntry);
    }
    return fields_;
  }

  /**
   * The document fields.
   *
   * <code>map&lt;string, .google.cloudsearch.v1.FieldValueList&gt; fields = 2;</code>
   */
  public java.util.Map<String, FieldValueList> getFields() {
    return internalGetFields().getMap();
  }

  public static final int NEXT_PAGE_TOKEN_FIELD_NUMBER = 3;
  private Object nextPageToken_;
  /**
   * The token for the next page of results.
   *
   * <code>next_page_token = 3;</code>
   */
  public String getNextPageToken() {
    // Same lazy String or ByteString handling as getDocId, applied to the page token.
    Object ref = nextPageToken_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      com.google.appengine.repackaged.com.google.protobuf.ByteString bs = 
          (com.google.appengine.repackaged.com.google.protobuf.ByteString) ref;
      String s = bs.toStringUtf8();
      // Cached only when the bytes are valid UTF-8, for the same reason as the document ID.
      if (bs.isValidUtf8()) {
        nextPageToken_ = s;
      }
      return s;
    }
  }
  /**
   * The token for the next page of results.
   *
   * <code>next_page_token = 3;</code>
   */
  public com.google.appengine.repackaged.com.google.protobuf.ByteString
      getNextPageTokenBytes() {
    Object ref = nextPageToken_;
    // Same encode-once caching as getDocIdBytes.
    if (ref instanceof String) {
      com.google.appengine.repackaged.com.google.protobuf.ByteString b = 
          com.google.appengine.repackaged.com.google.protobuf.ByteString.copyFromUtf8(
              (String) ref);
      nextPageToken_ = b;
      return b;
    } else {
      return (com.google.appengine.repackaged.com.google.protobuf.ByteString) ref;
    }
  }

  /**
   * Tri-state cache: -1 not yet checked, 0 false, 1 true.
   */
  private byte memoizedIsInitialized = -1;
  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    // There are no required fields to verify, so the first check records true and every later call
    // returns it at once.
    memoizedIsInitialized = 1;
    return true;
  }

  public void writeTo(com.google.appengine.repackaged.com.google.protobuf.CodedOutputStream output)
                      throws java.io.IOException {
    // Empty strings are omitted, so a field equal to its default takes no bytes and reads back as
    // empty.
    if (!getDocIdBytes().isEmpty()) {
      output.writeBytes(1, getDocIdBytes());
    }
    // Each map pair is rebuilt as an entry message and written under field 2, one length-delimited
    // record per key.
    for (java.util.Map.Entry<String, FieldValueList> entry
         : internalGetFields().getMap().entrySet()) {
      com.google.appengine.repackaged.com.google.protobuf.MapEntry<String, FieldValueList>
      fields = fieldsDefaultEntry.newBuilderForType()
          .setKey(entry.getKey())
          .setValue(entry.getValue())
          .build();
      output.writeMessage(2, fields);
    }
    // The page token is written last, after all map entries, keeping field-number order 1, 2, 3.
    if (!getNextPageTokenBytes().isEmpty()) {
      output.writeBytes(3, getNextPageTokenBytes());
    }
  }

  /**
   * Holds -1 until the first size computation; the cached value assumes the message does not
   * change after it is built.
   */
  private int memoizedSerializedSize = -1;
  @Override
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    // Mirrors writeTo field by field, so any change to what writeTo emits must be made here too;
    // for example a document ID of "abc" adds one tag byte, one length byte and three data bytes,
    // 5 in total.
    if (!getDocIdBytes().isEmpty()) {
      size += com.google.appengine.repackaged.com.google.protobuf.CodedOutputStream
          .computeBytesSize(1, getDocIdBytes());
    }
    // Entries are rebuilt exactly as in writeTo so the computed size matches the bytes actually
    // written.
    for (java.util.Map.Entry<String, FieldValueList> entry
         : internalGetFields().getMap().entrySet()) {
      com.google.appengine.repackaged.com.google.protobuf.MapEntry<String, FieldValueList>
      fields = fieldsDefaultEntry.newBuilderForType()
          .setKey(entry.getKey())
          .setValue(entry.getValue())
          .build();
      size += com.google.appengine.repackaged.com.google.protobuf.CodedOutputStream
          .computeMessageSize(2, fields);
    }
    if (!getNextPageTokenBytes().isEmpty()) {
      size += com.google.appengine.repackaged.com.google.protobuf.CodedOutputStream
          .computeBytesSize(3, getNextPageTokenBytes());
    }
    memoizedSerializedSize = size;
    return size;
  }

  private static final long serialVersionUID = 0L;

  /**
   * Cache for the mutable counterpart looked up by name; volatile so a value stored by one thread
   * is visible to others.
   */
  private static volatile MutableMessage mutableDefault = null;

  @Override
  protected MutableMessage internalMutableDefault() {
  	// Looked up on the first call and reused afterwards; two threads arriving together may both do
  	// the lookup, and the later store wins.
  	if (mutableDefault == null) {
  	  mutableDefault = internalMutableDefault("com.google.cloudsearch.v1.proto1api.SearchResult");
  	}
  	return mutableDefault;
  }
  
  /**
   * Each parseFrom overload delegates to PARSER, which throws the checked parse exception on
   * malformed data.
   */
  public static SearchResult parseFrom(
      com.google.appengine.repackaged.com.google.protobuf.ByteString data)
      throws com.google.appengine.repackaged.com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static SearchResult parseFrom(
      com.google.appengine.repackaged.com.google.protobuf.ByteString data,
      com.google.appengine.repackaged.com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.appengine.repackaged.com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static SearchResult parseFrom(byte[] data)
      throws com.google.appengine.repackaged.com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static SearchResult parseFrom(
      byte[] data,
      com.google.appengine.repackaged.com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.appengine.repackaged.com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static SearchResult parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return PARSER.parseFrom(input);
  }
  public static SearchResult parseFrom(
      java.io.InputStream input,
      com.google.appengine.repackaged.com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return PARSER.parseFrom(input, extensionRegistry);
  }
  /**
   * Reads a varint length prefix first, so several messages can be read one after another from the
   * same stream.
   */
  public static SearchResult parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return PARSER.parseDelimitedFrom(input);
  }
  public static SearchResult parseDelimitedFrom(
      java.io.InputStream input,
      com.google.appengine.repackaged.com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return PARSER.parseDelimitedFrom(input, extensionRegistry);
  }
  public static SearchResult parseFrom(
      com.google.appengine.repackaged.com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return PARSER.parseFrom(input);
  }
  public static SearchResult parseFrom(
      com.google.appengine.repackaged.com.google.protobuf.CodedInputStream input,
      com.google.appengine.repackaged.com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return PARSER.parseFrom(input, extensionRegistry);
  }

  public Builder newBuilderForType() { return newBuilder(); }
  public static Builder newBuilder() {
    // Starts from the default instance, which toBuilder turns into a fresh empty builder.
    return defaultInstance.toBuilder();
  }
  public static Builder newBuilder(SearchResult prototype) {
    // Copies the prototype's non-empty strings and all of its map entries into a fresh builder.
    return defaultInstance.toBuilder().mergeFrom(prototype);
  }
  @Override
  public Builder toBuilder() {
    // Skips the merge for the default instance, since merging it would add nothing.
    return this == defaultInstance
        ? new Builder() : new Builder().mergeFrom(this);
  }

  @Override
  protected Builder newBuilderForType(
      com.google.appengine.repackaged.com.google.protobuf.GeneratedMessage.BuilderParent parent) {
    // Builder tied to a parent builder so edits here can notify it through onChanged.
    Builder builder = new Builder(parent);
    return builder;
  }
  /**
   * Protobuf type {@code google.cloudsearch.v1.SearchResult}
   */
  public static final class Builder extends
      com.google.appengine.repackaged.com.google.protobuf.GeneratedMessage.Builder<Builder> implements
      SearchResultOrBuilder {
    private int bitField0_;
    public static final com.google.appengine.repackaged.com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
      return com.google.cloudsearch.v1.SearchServiceProto.internal_static_google_cloudsearch_v1_SearchResult_descriptor;
    }

    /**
     * Builder-side counterpart of the message lookup, read-only view for field 2.
     */
    @SuppressWarnings({"rawtypes"})
    protected com.google.appengine.repackaged.com.google.protobuf.MapField internalGetMapField(
        int number) {
      switch (number) {
        case 2:
          return internalGetFields();
        default:
          throw new RuntimeException(
              "Invalid map field number: " + number);
      }
    }
    /**
     * Same lookup but creating the map when needed so reflective writes have a container to go
     * into.
     */
    @SuppressWarnings({"rawtypes"})
    protected com.google.appengine.repackaged.com.google.protobuf.MapField internalGetMutableMapField(
        int number) {
      switch (number) {
        case 2:
          return internalGetMutableFields();
        default:
          throw new RuntimeException(
              "Invalid map field number: " + number);
      }
    }
    protected com.google.appengine.repackaged.com.google.protobuf.GeneratedMessage.FieldAccessorTable
        internalGetFieldAccessorTable() {
      return com.google.cloudsearch.v1.SearchServiceProto.internal_static_google_cloudsearch_v1_SearchResult_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              com.google.cloudsearch.v1.SearchResult.class, com.google.cloudsearch.v1.SearchResult.Builder.class);
    }

    // Construct using com.google.cloudsearch.v1.SearchResult.newBuilder()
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
     * internalGetMutableFields creates the map if absent before clearing, so fields_ is non-null
     * after a clear.
     */
    public Builder clear() {
      super.clear();
      docId_ = "";

      internalGetMutableFields().clear();
      nextPageToken_ = "";

      return this;
    }

    public com.google.appengine.repackaged.com.google.protobuf.Descriptors.Descriptor
        getDescriptorForType() {
      return com.google.cloudsearch.v1.SearchServiceProto.internal_static_google_cloudsearch_v1_SearchResult_descriptor;
    }

    public SearchResult getDefaultInstanceForType() {
      return SearchResult.getDefaultInstance();
    }

    /**
     * isInitialized is always true here, so this throws only if that changes; it otherwise equals
     * buildPartial.
     */
    public SearchResult build() {
      SearchResult result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    public SearchResult buildPartial() {
      SearchResult result = new SearchResult(this);
      int from_bitField0_ = bitField0_;
      int to_bitField0_ = 0;
      result.docId_ = docId_;
      // The map is copied so the built message keeps its own entries; the strings are shared as is
      // because String and ByteString values are immutable.
      result.fields_ = internalGetFields().copy();
      result.nextPageToken_ = nextPageToken_;
      // No field presence bits are used, so the result's flag word is always 0.
      result.bitField0_ = to_bitField0_;
      onBuilt();
      return result;
    }

    @Override
    public Builder mergeFrom(com.google.appengine.repackaged.com.google.protobuf.Message other) {
      // A message of this exact type takes the field-by-field merge; any other message type goes
      // through the base class's reflective merge.
      if (other instanceof SearchResult) {
        return mergeFrom((SearchResult)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(SearchResult other) {
      // Merging the default instance is a no-op, so it returns before onChanged runs.
      if (other == SearchResult.getDefaultInstance()) return this;
      // A non-empty document ID replaces the current one; an empty one leaves it alone, since
      // empty cannot be told apart from unset.
      if (!other.getDocId().isEmpty()) {
        // Copies the raw field, String or ByteString, so the representation is shared without
        // decoding.
        docId_ = other.docId_;
        onChanged();
      }
      // Entries from other are added to this builder's map, creating the map first if needed.
      internalGetMutableFields().mergeFrom(
          other.internalGetFields());
      if (!other.getNextPageToken().isEmpty()) {
        nextPageToken_ = other.nextPageToken_;
        onChanged();
      }
      onChanged();
      return this;
    }

    public final boolean isInitialized() {
      return true;
    }

    public Builder mergeFrom(
        com.google.appengine.repackaged.com.google.protobuf.CodedInputStream input,
        com.google.appengine.repackaged.com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      // Stays null if parsing fails before a partial message exists, in which case nothing is
      // merged.
      SearchResult parsedMessage = null;
      try {
        parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
      } catch (com.google.appengine.repackaged.com.google.protobuf.InvalidProtocolBufferException e) {
        // The partial message attached by the constructor is recovered here so the finally block
        // can still merge it before the exception propagates.
        parsedMessage = (SearchResult) e.getUnfinishedMessage();
        throw e;
      } finally {
        if (parsedMessage != null) {
          // Runs on success and on failure, so after a failed parse this builder holds every field
          // read before the error.
          mergeFrom(parsedMessage);
        }
      }
      return this;
    }

    /**
     * Starts as the empty string so a new builder matches the default instance.
     */
    private Object docId_ = "";
    /**
     * The document ID.
     *
     * <code>doc_id = 1;</code>
     */
    public String getDocId() {
      Object ref = docId_;
      // Builder copy of the lazy conversion: ByteString input is decoded and cached as a String
      // only if it is valid UTF-8.
      if (!(ref instanceof String)) {
        com.google.appengine.repackaged.com.google.protobuf.ByteString bs =
            (com.google.appengine.repackaged.com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          docId_ = s;
        }
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * The document ID.
     *
     * <code>doc_id = 1;</code>
     */
    public com.google.appengine.repackaged.com.google.protobuf.ByteString
        getDocIdBytes() {
      Object ref = docId_;
      // Converts a String to UTF-8 bytes and caches them in its place.
      if (ref instanceof String) {
        com.google.appengine.repackaged.com.google.protobuf.ByteString b = 
            com.google.appengine.repackaged.com.google.protobuf.ByteString.copyFromUtf8(
                (String) ref);
        docId_ = b;
        return b;
      } else {
        return (com.google.appengine.repackaged.com.google.protobuf.ByteString) ref;
      }
    }
    /**
     * The document ID.
     *
     * <code>doc_id = 1;</code>
     */
    public Builder setDocId(
        String value) {
      // Null is refused; the empty string is the way to express no value.
      if (value == null) {
    throw new NullPointerException();
  }
  
      docId_ = value;
      onChanged();
      return this;
    }
    /**
     * The document ID.
     *
     * <code>doc_id = 1;</code>
     */
    public Builder clearDocId() {
      
      // The default instance's document ID is the empty string set by its constructor.
      docId_ = getDefaultInstance().getDocId();
      onChanged();
      return this;
    }
    /**
     * The document ID.
     *
     * <code>doc_id = 1;</code>
     */
    public Builder setDocIdBytes(
        com.google.appengine.repackaged.com.google.protobuf.ByteString value) {
      // Stores the bytes without a UTF-8 check; getDocId decodes them later, replacing malformed
      // sequences.
      if (value == null) {
    throw new NullPointerException();
  }
  
      docId_ = value;
      onChanged();
      return this;
    }

    /**
     * Null until something needs a writable map; reads before then see an empty map.
     */
    private com.google.appengine.repackaged.com.google.protobuf.MapField<
        String, FieldValueList> fields_;
    private com.google.appengine.repackaged.com.google.protobuf.MapField<String, FieldValueList>
    internalGetFields() {
      // Read path that never creates the map, so plain reads do not allocate.
      if (fields_ == null) {
        return com.google.appengine.repackaged.com.google.protobuf.MapField.emptyMapField(
            fieldsDefaultEntry);
      }
      return fields_;
    }
    private com.google.appengine.repackaged.com.google.protobuf.MapField<String, FieldValueList>
    internalGetMutableFields() {
      // Write path that creates the map on first use; every mutation goes through here.
      if (fields_ == null) {
        fields_ = com.google.appengine.repackaged.com.google.protobuf.MapField.newMapField(
            fieldsDefaultEntry);
      }
      return fields_;
    }

    /**
     * The document fields.
     *
     * <code>map&lt;string, .google.cloudsearch.v1.FieldValueList&gt; fields = 2;</code>
     */
    public java.util.Map<String, FieldValueList> getFields() {
      return internalGetFields().getMap();
    }
    /**
     * The document fields.
     *
     * <code>map&lt;string, .google.cloudsearch.v1.FieldValueList&gt; fields = 2;</code>
     */
    public java.util.Map<String, FieldValueList>
    getMutableFields() {
      // Signals a change before returning, since the caller may edit the map directly through the
      // returned view.
      onChanged();
      return internalGetMutableFields().getMutableMap();
    }

    /**
     * Starts as the empty string so a new builder matches the default instance.
     */
    private Object nextPageToken_ = "";
    /**
     * The token for the next page of results.
     *
     * <code>next_page_token = 3;</code>
     */
    public String getNextPageToken() {
      Object ref = nextPageToken_;
      // Same lazy decoding as getDocId, for the page token.
      if (!(ref instanceof String)) {
        com.google.appengine.repackaged.com.google.protobuf.ByteString bs =
            (com.google.appengine.repackaged.com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          nextPageToken_ = s;
        }
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * The token for the next page of results.
     *
     * <code>next_page_token = 3;</code>
     */
    public com.google.appengine.repackaged.com.google.protobuf.ByteString
        getNextPageTokenBytes() {
      Object ref = nextPageToken_;
      // Same encode-and-cache step as getDocIdBytes.
      if (ref instanceof String) {
        com.google.appengine.repackaged.com.google.protobuf.ByteString b = 
            com.google.appengine.repackaged.com.google.protobuf.ByteString.copyFromUtf8(
                (String) ref);
        nextPageToken_ = b;
        return b;
      } else {
        return (com.google.appengine.repackaged.com.google.protobuf.ByteString) ref;
      }
    }
    /**
     * The token for the next page of results.
     *
     * <code>next_page_token = 3;</code>
     */
    public Builder setNextPageToken(
        String value) {
      // Null is refused, as for setDocId.
      if (value == null) {
    throw new NullPointerException();
  }
  
      nextPageToken_ = value;
      onChanged();
      return this;
    }
    /**
     * The token for the next page of results.
     *
     * <code>next_page_token = 3;</code>
     */
    public Builder clearNextPageToken() {
      
      // Resets to the default instance's value, which is the empty string.
      nextPageToken_ = getDefaultInstance().getNextPageToken();
      onChanged();
      return this;
    }
    /**
     * The token for the next page of results.
     *
     * <code>next_page_token = 3;</code>
     */
    public Builder setNextPageTokenBytes(
        com.google.appengine.repackaged.com.google.protobuf.ByteString value) {
      // Stores the bytes without a UTF-8 check, as setDocIdBytes does.
      if (value == null) {
    throw new NullPointerException();
  }
  
      nextPageToken_ = value;
      onChanged();
      return this;
    }
    /**
     * Unknown fields are discarded: the argument is ignored and the builder is returned unchanged.
     */
    @Override
    public final Builder setUnknownFields(
        final com.google.appengine.repackaged.com.google.protobuf.UnknownFieldSet unknownFields) {
      return this;
    }

    /**
     * Also ignores its argument, in keeping with the message never holding unknown fields.
     */
    @Override
    public final Builder mergeUnknownFields(
        final com.google.appengine.repackaged.com.google.protobuf.UnknownFieldSet unknownFields) {
      return this;
    }
  }

  private static final com.google.cloudsearch.v1.SearchResult defaultInstance;
  static {
    // Built with the no-argument constructor, so both strings are empty and the map is absent;
    // toBuilder and mergeFrom compare against this instance by identity.
    defaultInstance = new SearchResult();
  }

  public static com.google.cloudsearch.v1.SearchResult getDefaultInstance() {
    return defaultInstance;
  }

  /**
   * Returns the same shared empty instance as getDefaultInstance.
   */
  @Override
      public com.google.cloudsearch.v1.SearchResult getDefaultInstanceForType() {
    return defaultInstance;
  }

}
