/*
 * Builds a protobuf file descriptor from a serialized descriptor embedded as string data, and
 * exposes it through a public static field. The class's static initializer hands the data to the
 * protobuf library's generated-file builder. A callback then stores the resulting root descriptor
 * in the field. Reading the field first runs class initialization, so callers see the built
 * descriptor without making any explicit setup call.
 */
package com.google.appengine.tools.development.proto;

import com.google.appengine.repackaged.com.google.protobuf.Descriptors;
import com.google.appengine.repackaged.com.google.protobuf.ExtensionRegistry;

public final class RuntimeConfigInternalDescriptors {
  static {
    // The serialized descriptor is split across concatenated literals. The library joins the array
    // elements before parsing them, so the split points carry no meaning and must not be edited by
    // hand.
    String[] descriptorData = {
      "\n3apphosting/tools/devappserver2/runtime_config.proto\022" +
      "\036apphosting.tools.devappserver2\"\230\006\n\006Config" +
      "\022\016\n\006app_id\030\001 \002(\014\022\022\n\nversion_id\030\002 \002(\014\022\030\n\020a" +
      "pplication_root\030\003 \002(\014\022\031\n\nthreadsafe\030\004 \001(\010" +
      ":\005false\022\033\n\010api_host\030\021 \001(\t:\tlocalhost\022\020\n\010" +
      "api_port\030\005 \002(\005\022:\n\tlibraries\030\006 \003(\0132\'.apph" +
      "osting.tools.devappserver2.Library\022\026\n\nski" +
      "p_files\030\007 \001(\t:\002^$\022\030\n\014static_files\030\010 \001(\t:" +
      "\002^$\022C\n\rpython_config\030\016 \001(\0132,.apphosting.t" +
      "ools.devappserver2.PythonConfig\022=\n\nphp_co" +
      "nfig\030\t \001(\0132).apphosting.tools.devappserve" +
      "r2.PhpConfig\022?\n\013java_config\030\025 \001(\0132*.apph" +
      "osting.tools.devappserver2.JavaConfig\0228\n\007" +
      "environ\030\n \003(\0132\'.apphosting.tools.devappse" +
      "rver2.Environ\022B\n\020cloud_sql_config\030\013 \001(\0132(" +
      ".apphosting.tools.devappserver2.CloudSQL\022" +
      "\022\n\ndatacenter\030\014 \002(\t\022\023\n\013instance_id\030\r \002(\t" +
      "\022\033\n\020stderr_log_level\030\017 \001(\003:\0011\022\023\n\013auth_do" +
      "main\030\020 \002(\t\022\025\n\rmax_instances\030\022 \001(\005\022;\n\tvm_" +
      "config\030\023 \001(\0132(.apphosting.tools.devappser" +
      "ver2.VMConfig\022\023\n\013server_port\030\024 \001(\005\022\021\n\002vm\030" +
      "\026 \001(\010:\005false\"|\n\tPhpConfig\022\033\n\023php_executa" +
      "ble_path\030\001 \001(\014\022\027\n\017enable_debugger\030\003 \002(\010\022" +
      "\032\n\022gae_extension_path\030\004 \001(\014\022\035\n\025xdebug_ext" +
      "ension_path\030\005 \001(\014\"<\n\014PythonConfig\022\026\n\016sta" +
      "rtup_script\030\001 \001(\t\022\024\n\014startup_args\030\002 \001(\t\"" +
      "\036\n\nJavaConfig\022\020\n\010jvm_args\030\001 \003(\t\"t\n\010Cloud" +
      "SQL\022\022\n\nmysql_host\030\001 \002(\t\022\022\n\nmysql_port\030\002 " +
      "\002(\005\022\022\n\nmysql_user\030\003 \002(\t\022\026\n\016mysql_passwor" +
      "d\030\004 \002(\t\022\024\n\014mysql_socket\030\005 \001(\t\"(\n\007Library" +
      "\022\014\n\004name\030\001 \002(\t\022\017\n\007version\030\002 \002(\t\"%\n\007Envir" +
      "on\022\013\n\003key\030\001 \002(\014\022\r\n\005value\030\002 \002(\014\"{\n\010VMConf" +
      "ig\022\031\n\021docker_daemon_url\030\001 \001(\t\022?\n\013dart_con" +
      "fig\030\002 \001(\0132*.apphosting.tools.devappserver" +
      "2.DartConfig\022\023\n\013enable_logs\030\003 \001(\b\"o\n\nDart" +
      "Config\022\020\n\010dart_sdk\030\001 \001(\t\022\025\n\rdart_dev_mod" +
      "e\030\002 \001(\t\022\033\n\023dart_pub_serve_host\030\003 \001(\t\022\033\n\023" +
      "dart_pub_serve_port\030\004 \001(\005B2\n,com.google." +
      "appengine.tools.development.proto \002P\001"
    };
    // The library calls this callback once, after it has parsed and cross-linked the descriptor.
    // The callback is the only place the static field receives its value.
    Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
        new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
          public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
            // Returning null supplies no extension registry, so the descriptor's options are not
            // re-parsed against any extensions.
            descriptor = root;
            return null; }
        };
    // The two empty arrays name no dependency classes or files, so the descriptor is built with no
    // imported files to resolve.
    Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData,
      RuntimeConfigInternalDescriptors.class,
      new String[] {}, new String[] {}, assigner);
  }
  /**
   * This field has no initializer, so the value assigned inside the static block is not
   * overwritten by a later textual initializer during class initialization.
   */
  public static Descriptors.FileDescriptor descriptor;
}
