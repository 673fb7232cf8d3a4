/*
 * Builds the protobuf file descriptor for the datastore entity schema from a serialized descriptor
 * when the class is initialized, and publishes it in a static field. The static initializer passes
 * the serialized data, this class, and the names and file paths of two dependency descriptor
 * holders to the protobuf library. The library resolves those dependencies, builds the descriptor,
 * and calls back the assigner with the result. Reading the field triggers class initialization, so
 * callers see the built descriptor on first access.
 */
package com.google.appengine.repackaged.com.google.datastore.v1;

import com.google.appengine.repackaged.com.google.protobuf.Descriptors;
import com.google.appengine.repackaged.com.google.protobuf.ExtensionRegistry;

public final class EntityProtoInternalDescriptors {
    /**
     * Set only by the assigner callback during static initialization, so it stays null until that
     * callback runs. It cannot be final because it is assigned from inside an anonymous class
     * rather than directly in the initializer.
     */
    public static Descriptors.FileDescriptor descriptor;

    static {
        // Serialized FileDescriptorProto of google/datastore/v1/entity.proto
        java.lang.String[] descriptorData = {
                "\n google/datastore/v1/entity.proto\022\023google.datastore.v" +
                        "1\032\037google/protobuf/timestamp.proto\032\030google/type/latlng.proto\"7\n" +
                        "\013PartitionId\022\022\n\nproject_id\030\002 \001(\t\022\024\n\014namespace_id\030\004" +
                        " \001(\t\"\267\001\n\003Key\0226\n\014partition_id\030\001 \001(\0132 .google.da" +
                        "tastore.v1.PartitionId\0222\n\004path\030\002 \003(\0132$.google.da" +
                        "tastore.v1.Key.PathElement\032D\n\013PathElement\022\014\n\004" +
                        "kind\030\001 \001(\t\022\014\n\002id\030\002 \001(\003H\000\022\016\n\004name\030\003 \001(\tH\000B\t\n\007i" +
                        "d_type\"7\n\tListValue\022*\n\006values\030\001 \003(\0132\032.google" +
                        ".datastore.v1.Value\"\226\004\n\005Value\022:\n\nnull_value" +
                        "\030\013 \001(\0162$.google.datastore.v1.Value.NullVal" +
                        "ueH\000\022\027\n\rboolean_value\030\001 \001(\010H\000\022\027\n\rinteger_val" +
                        "ue\030\002 \001(\003H\000\022\026\n\014double_value\030\003 \001(\001H\000\0225\n\017timest" +
                        "amp_value\030\n \001(\0132\032.google.protobuf.Timesta" +
                        "mpH\000\022-\n\tkey_value\030\005 \001(\0132\030.google.datastore" +
                        ".v1.KeyH\000\022\026\n\014string_value\030\021 \001(\tH\000\022\024\n\nblob_v" +
                        "alue\030\022 \001(\014H\000\022.\n\017geo_point_value\030\010 \001(\0132\023.goo" +
                        "gle.type.LatLngH\000\0223\n\014entity_value\030\006 \001(\0132\033." +
                        "google.datastore.v1.EntityH\000\0224\n\nlist_value" +
                        "\030\t \001(\0132\036.google.datastore.v1.ListValueH\000\022\017\n" +
                        "\007meaning\030\016 \001(\005\022\034\n\024exclude_from_indexes\030\023 \001(" +
                        "\010\"\033\n\tNullValue\022\016\n\nNULL_VALUE\020\000B\014\n\nvalue_ty" +
                        "pe\"\277\001\n\006Entity\022%\n\003key\030\001 \001(\0132\030.google.datast" +
                        "ore.v1.Key\022?\n\nproperties\030\003 \003(\0132+.google.da" +
                        "tastore.v1.Entity.PropertiesEntry\032M\n\017Prop" +
                        "ertiesEntry\022\013\n\003key\030\001 \001(\t\022)\n\005value\030\002 \001(\0132\032.g" +
                        "oogle.datastore.v1.Value:\0028\001B+\n\027com.googl" +
                        "e.datastore.v1B\013EntityProtoP\001\200\002\001b\006proto3"
        };
        // The library calls this back once the descriptor is built and linked to its dependencies.
        // It stores the root in the static field and returns null, so no extension registry is
        // handed back.
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
                new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
                    @Override
                    public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
                        descriptor = root;
                        return null;
                    }
                };
        // The two string arrays are parallel: each holder class name is paired by position with
        // the proto file path it provides. This class is passed as the reference the library loads
        // those holder classes against.
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(
                descriptorData,
                EntityProtoInternalDescriptors.class,
                new String[]{
                        "com.google.appengine.repackaged.com.google.protobuf.TimestampProtoInternalDescriptors",
                        "com.google.appengine.repackaged.com.google.type.LatLngProtoInternalDescriptors"
                },
                new String[]{
                        "google/protobuf/timestamp.proto",
                        "google/type/latlng.proto"
                },
                assigner);
    }
}
