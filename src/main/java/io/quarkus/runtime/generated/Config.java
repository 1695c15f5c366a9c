/*
 * Fills the public static config roots below by reflection from a SmallRyeConfig built at startup,
 * and each root stays null until readConfig runs. readConfig derives a prefix for each root and
 * hands its type to group, which creates an instance and sets each instance field from a key made
 * of the prefix and the field's name. Nested groups recurse into group, and Map fields go to map,
 * which can call group back for group-valued entries. Other fields are converted with what
 * converter builds from their generic type.
 */
package io.quarkus.runtime.generated;

import io.quarkus.logging.sentry.SentryConfig;
import io.quarkus.micrometer.runtime.config.MicrometerConfig;
import io.quarkus.micrometer.runtime.config.runtime.HttpClientConfig;
import io.quarkus.micrometer.runtime.config.runtime.HttpServerConfig;
import io.quarkus.micrometer.runtime.config.runtime.VertxConfig;
import io.quarkus.jackson.runtime.JacksonBuildTimeConfig;
import io.quarkus.resteasy.runtime.ResteasyVertxConfig;
import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.LiveReloadConfig;
import io.quarkus.runtime.ThreadPoolConfig;
import io.quarkus.runtime.annotations.ConfigGroup;
import io.quarkus.runtime.annotations.ConfigItem;
import io.quarkus.runtime.annotations.ConfigRoot;
import io.quarkus.runtime.annotations.ConvertWith;
import io.quarkus.runtime.configuration.ConfigUtils;
import io.quarkus.runtime.configuration.HyphenateEnumConverter;
import io.quarkus.runtime.configuration.QuarkusConfigFactory;
import io.quarkus.runtime.logging.LogBuildTimeConfig;
import io.quarkus.runtime.logging.LogConfig;
import io.quarkus.runtime.shutdown.ShutdownConfig;
import io.quarkus.runtime.util.StringUtil;
import io.quarkus.smallrye.openapi.runtime.OpenApiRuntimeConfig;
import io.quarkus.swaggerui.runtime.SwaggerUiRuntimeConfig;
import io.quarkus.vertx.core.runtime.config.VertxConfiguration;
import io.quarkus.vertx.http.runtime.HttpBuildTimeConfig;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import io.smallrye.config.Converters;
import io.smallrye.config.SmallRyeConfig;

import java.lang.invoke.MethodType;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.OptionalInt;
import java.util.OptionalLong;

import org.eclipse.microprofile.config.spi.Converter;

/**
 * The config roots the startup tasks read, filled by {@link #readConfig()} from application.properties, system
 * properties and the environment, with the defaults their {@link ConfigItem} annotations name.
 */
public class Config {

    public static SentryConfig SentryConfig_2;
    public static SwaggerUiRuntimeConfig SwaggerUiRuntimeConfig_2;
    public static VertxConfiguration VertxConfiguration;
    public static HttpBuildTimeConfig HttpBuildTimeConfig;
    public static HttpConfiguration HttpConfiguration_2;
    public static LiveReloadConfig LiveReloadConfig_2;
    public static ShutdownConfig ShutdownConfig;
    public static ThreadPoolConfig ThreadPoolConfig;
    public static OpenApiRuntimeConfig OpenApiRuntimeConfig;
    public static ResteasyVertxConfig ResteasyVertxConfig;
    public static MicrometerConfig MicrometerConfig;
    public static HttpServerConfig HttpServerConfig;
    public static HttpClientConfig HttpClientConfig;
    public static VertxConfig VertxConfig;
    public static JacksonBuildTimeConfig JacksonBuildTimeConfig;
    public static LogConfig LogConfig;
    public static LogBuildTimeConfig LogBuildTimeConfig;

    /** What an optional item holds when it is not set and has no default. */
    private static final Map<Class<?>, Object> EMPTY = Map.of(Optional.class, Optional.empty(),
            OptionalInt.class, OptionalInt.empty(), OptionalLong.class, OptionalLong.empty());

    /**
     * Builds and installs the service's config, then fills every root above under its "quarkus." prefix.
     */
    public static void readConfig() throws Exception {
        SmallRyeConfig config = ConfigUtils.configBuilder(true, LaunchMode.NORMAL).build();
        // Installed before the roots are filled, so readers that go through QuarkusConfigFactory
        // get this same instance.
        QuarkusConfigFactory.setConfig(config);
        for (Field root : Config.class.getFields()) {
            Class<?> type = root.getType();
            String name = type.getAnnotation(ConfigRoot.class).name();
            if (name.equals(ConfigItem.HYPHENATED_ELEMENT_NAME)) {
                // A default-named root drops a trailing Config or Configuration, together with a
                // BuildTime or Runtime just before it. For example, a default-named
                // LiveReloadConfig gives LiveReload, hyphenated to the prefix quarkus.live-reload,
                // and SwaggerUiRuntimeConfig gives quarkus.swagger-ui.
                name = StringUtil.hyphenate(type.getSimpleName().replaceAll("(BuildTime|Runtime)?Config(uration)?$", ""));
            }
            root.set(null, group(type, "quarkus." + name, config));
        }
    }

    private static Object group(Class<?> type, String prefix, SmallRyeConfig config) throws Exception {
        // Needs a no-argument constructor reachable by reflection, and unset items with no default
        // keep whatever that constructor left in their fields.
        Object group = type.getDeclaredConstructor().newInstance();
        for (Field field : type.getDeclaredFields()) {
            if (field.isSynthetic() || Modifier.isStatic(field.getModifiers()) || Modifier.isFinal(field.getModifiers())) {
                continue;
            }
            // Item fields need not be public, so access is opened before set is called.
            field.setAccessible(true);
            ConfigItem item = field.getAnnotation(ConfigItem.class);
            String name = item == null ? ConfigItem.HYPHENATED_ELEMENT_NAME : item.name();
            // A field without @ConfigItem counts as hyphenated, and PARENT puts the field directly
            // under the group's own prefix. For field maxBodySize in prefix quarkus.http.limits,
            // the hyphenated key is quarkus.http.limits.max-body-size, ELEMENT_NAME keeps
            // maxBodySize as written, and any other name is used as given.
            String key = name.equals(ConfigItem.PARENT) ? prefix
                    : prefix + "." + (name.equals(ConfigItem.HYPHENATED_ELEMENT_NAME) ? StringUtil.hyphenate(field.getName())
                            : name.equals(ConfigItem.ELEMENT_NAME) ? field.getName() : name);
            Class<?> fieldType = field.getType();
            if (fieldType.isAnnotationPresent(ConfigGroup.class)) {
                field.set(group, group(fieldType, key, config));
            } else if (fieldType == Map.class) {
                field.set(group, map(field.getGenericType(), key, config));
            } else {
                ConvertWith convertWith = field.getAnnotation(ConvertWith.class);
                // A @ConvertWith class is created through its no-argument constructor and converts
                // the item itself or, for Optional and collection types, their elements.
                Converter<?> converter = converter(field.getGenericType(), config,
                        convertWith == null ? null : convertWith.value().getDeclaredConstructor().newInstance());
                String value = config.getConfigValue(key).getValue();
                // The annotation's default applies only when the key is absent and a default is
                // declared; NO_DEFAULT marks that none is.
                if (value == null && item != null && !item.defaultValue().equals(ConfigItem.NO_DEFAULT)) {
                    value = item.defaultValue();
                }
                // An empty string counts as unset, so neither an empty nor a missing value reaches
                // the converter.
                if (value != null && !value.isEmpty()) {
                    field.set(group, converter.convert(value));
                } else if (EMPTY.containsKey(fieldType)) {
                    field.set(group, EMPTY.get(fieldType));
                }
            }
        }
        return group;
    }

    /** A map's entries are the names that stand in the config one segment below its key. */
    private static Map<String, Object> map(Type type, String key, SmallRyeConfig config) throws Exception {
        // Argument 1 is the value type. Its raw class is used to test for @ConfigGroup, while the
        // full type goes to converter.
        Type valueType = ((ParameterizedType) type).getActualTypeArguments()[1];
        Class<?> valueClass = (Class<?>) (valueType instanceof ParameterizedType ? ((ParameterizedType) valueType).getRawType() : valueType);
        Map<String, Object> map = new HashMap<>();
        for (String property : config.getPropertyNames()) {
            if (!property.startsWith(key + ".")) {
                continue;
            }
            String rest = property.substring(key.length() + 1);
            // The first segment after the key names the entry, and a quoted segment runs to its
            // closing quote so dots inside it are kept. With key quarkus.log.category and property
            // quarkus.log.category."io.quarkus".level, rest starts with a quote, end is 12 and the
            // entry is io.quarkus. With key quarkus.http.auth.permission and property
            // quarkus.http.auth.permission.closed.paths, end is 6 and the entry is closed.
            int end = rest.startsWith("\"") ? rest.indexOf('"', 1) + 1 : rest.indexOf('.');
            // With no dot, or a quote that never closes, end is -1 or 0, and the whole rest
            // becomes the segment.
            String segment = end <= 0 ? rest : rest.substring(0, end);
            String entryKey = segment.replace("\"", "");
            // Several properties can share a segment: the first builds the entry and later ones
            // are skipped. Group entries use the segment, quotes kept, in their prefix so their
            // nested keys match the property names.
            if (!map.containsKey(entryKey)) {
                map.put(entryKey, valueClass.isAnnotationPresent(ConfigGroup.class) ? group(valueClass, key + "." + segment, config)
                        : config.getValue(key + "." + segment, converter(valueType, config, null)));
            }
        }
        return map;
    }

    /** The converter of a config item's type, with the item's own converter, if it names one, for its elements. */
    private static Converter<?> converter(Type type, SmallRyeConfig config, Converter<?> own) {
        // Optional<T> wraps T's converter, and any other parameterized type is treated as a
        // collection built into an ArrayList. Optional<List<String>> thus gives an optional
        // converter around a list converter around the String converter. An item's own converter
        // applies only at the innermost element type.
        if (type instanceof ParameterizedType) {
            Class<?> raw = (Class<?>) ((ParameterizedType) type).getRawType();
            Converter<?> item = converter(((ParameterizedType) type).getActualTypeArguments()[0], config, own);
            return raw == Optional.class ? Converters.newOptionalConverter(item)
                    : Converters.newCollectionConverter(item, ArrayList::new);
        }
        if (own != null) {
            return own;
        }
        // wrap turns a primitive class into its wrapper, so an int field looks up the Integer
        // converter; any other class passes through unchanged.
        Class<?> raw = MethodType.methodType((Class<?>) type).wrap().returnType();
        if (raw == OptionalInt.class) {
            return Converters.newOptionalIntConverter(config.requireConverter(Integer.class));
        } else if (raw == OptionalLong.class) {
            return Converters.newOptionalLongConverter(config.requireConverter(Long.class));
        } else if (raw.isEnum()) {
            return new HyphenateEnumConverter(raw);
        }
        return config.requireConverter(raw);
    }
}
