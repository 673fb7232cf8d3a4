/*
 * Round-trips one generated message of each of three types. Each test builds a message, and
 * roundTrip serializes it to bytes, parses it back with the type's PARSER and requires equality.
 * Then it returns the printed text, which the test checks for field names in the text format.
 */
package com.google.apphosting.datastore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.appengine.repackaged.com.google.datastore.v1.BeginTransactionRequest;
import com.google.appengine.repackaged.com.google.datastore.v1.RequestHeader;
import com.google.appengine.repackaged.com.google.protobuf.Message;
import com.google.appengine.repackaged.com.google.protobuf.Parser;
import com.google.appengine.tools.development.proto.JavaConfig;
import com.google.cloudsearch.v1.FieldValueList;
import com.google.cloudsearch.v1.SearchResult;

import org.junit.Test;

/** The first commit's messages: built, serialized, parsed back and printed via descriptors. */
public class GeneratedMessagesTest {

  /**
   * Equality after parsing shows that every set field survives serialization; the returned string
   * is the message's text format.
   */
  private static String roundTrip(Message message, Parser<? extends Message> parser)
      throws Exception {
    assertEquals(message, parser.parseFrom(message.toByteString()));
    return message.toString();
  }

  @Test
  public void beginTransactionRequestWithHeader() throws Exception {
    String text = roundTrip(BeginTransactionRequest.newBuilder()
        .setHeader(RequestHeader.newBuilder().setProjectId("example-project")).build(),
        BeginTransactionRequest.PARSER);
    // The printed text is the assertion message, so a failure shows what was actually printed.
    assertTrue(text, text.contains("header {") && text.contains("project_id: \"example-project\""));
  }

  @Test
  public void javaConfigWithJvmArgs() throws Exception {
    String text = roundTrip(JavaConfig.newBuilder().addJvmArgs("-Xmx64m").addJvmArgs("-ea").build(),
        JavaConfig.PARSER);
    // An exact match: each element of a repeated string prints on its own line, in the order it
    // was added.
    assertEquals("jvm_args: \"-Xmx64m\"\njvm_args: \"-ea\"\n", text);
  }

  @Test
  public void searchResultWithFields() throws Exception {
    SearchResult.Builder builder = SearchResult.newBuilder().setDocId("doc-1");
    // The map field is filled through the builder's mutable map; in text it prints as entries with
    // key and value.
    builder.getMutableFields().put("title", FieldValueList.newBuilder().addValues("Hi").build());
    builder.getMutableFields().put("tags",
        FieldValueList.newBuilder().addValues("a").addValues("b").build());
    String text = roundTrip(builder.setNextPageToken("page-2").build(), SearchResult.PARSER);
    // Finding "b" shows that both elements of the tags list were printed.
    assertTrue(text, text.contains("doc_id: \"doc-1\"") && text.contains("key: \"tags\"")
        && text.contains("values: \"b\"") && text.contains("next_page_token: \"page-2\""));
  }
}
