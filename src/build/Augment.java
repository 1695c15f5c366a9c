/*
 * Generates the bean container's classes and the Swagger UI page for a compiled build output
 * folder. main first walks a work queue of class names, starting from the listed bean classes and
 * the types named in the synthetic bean table. For each class it indexes, it queues the supertypes
 * and annotations, and for the listed beans also the field, return and parameter types. The
 * finished index then feeds ArC together with a registrar that declares one singleton per
 * synthetic entry. ArC writes its generated classes and service files into the output folder, and
 * last of all the index.html page is written under META-INF/swagger-ui-files.
 */
import io.quarkus.arc.processor.BeanProcessor;
import io.quarkus.arc.processor.BeanRegistrar;
import io.quarkus.arc.processor.ResourceOutput.Resource;
import io.quarkus.runner.SyntheticBeanCreator;
import io.smallrye.openapi.ui.IndexHtmlCreator;
import io.smallrye.openapi.ui.Option;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Singleton;

import org.jboss.jandex.ArrayType;
import org.jboss.jandex.ClassInfo;
import org.jboss.jandex.DotName;
import org.jboss.jandex.Indexer;
import org.jboss.jandex.MethodInfo;
import org.jboss.jandex.FieldInfo;
import org.jboss.jandex.Type;

/**
 * Build step, run by Maven after compiling (process-classes) with the output folder as its argument. It makes the
 * bean container's classes with ArC, among them the synthetic beans the SyntheticBeansProcessor tasks fill under
 * their identifiers, and the Swagger UI page that loads /q/openapi.
 */
public class Augment {

    /**
     * Seeds of the class walk, and the only classes whose fields and method signatures are
     * followed. Adding a bean here pulls its member types into the index. A name with no class
     * file on the class path is skipped silently.
     */
    static final List<String> BEANS = List.of(
            "io.quarkus.vertx.http.runtime.RouterProducer",
            "io.quarkus.vertx.http.runtime.CurrentVertxRequest",
            "io.quarkus.vertx.http.runtime.CurrentRequestProducer",
            "io.quarkus.vertx.http.runtime.security.HttpAuthenticator",
            "io.quarkus.vertx.http.runtime.security.HttpAuthorizer",
            "io.quarkus.vertx.http.runtime.security.PathMatchingHttpSecurityPolicy",
            "io.quarkus.security.runtime.SecurityIdentityAssociation",
            "io.quarkus.security.runtime.IdentityProviderManagerCreator",
            "io.quarkus.security.runtime.AnonymousIdentityProvider",
            "io.quarkus.security.runtime.SecurityIdentityProxy",
            "io.smallrye.health.SmallRyeHealthReporter",
            "io.smallrye.health.AsyncHealthCheckFactory",
            "io.smallrye.health.registry.LivenessHealthRegistry",
            "io.smallrye.health.registry.ReadinessHealthRegistry",
            "io.smallrye.config.inject.ConfigProducer",
            "io.quarkus.micrometer.runtime.export.PrometheusMeterRegistryProvider",
            "io.quarkus.micrometer.runtime.ClockProvider",
            "io.quarkus.smallrye.openapi.runtime.OpenApiDocumentService",
            "io.quarkus.vertx.runtime.VertxProducer",
            "io.quarkus.smallrye.context.runtime.SmallRyeContextPropagationProvider",
            "io.quarkus.arc.runtime.LaunchModeProducer",
            "org.projectnessie.server.filters.SinglePageAppRoutingFilter");

    /**
     * Suffix shared by most of the identifiers below, so each full identifier is the type name
     * with dots replaced by underscores plus this suffix. Changing it changes every "key"
     * parameter the synthetic beans carry.
     */
    static final String HASH = "_97d170e1550eee4afc0af065b78cda302a97674c";

    /** Synthetic bean identifier, then its bean types; a type named "@..." is a qualifier. */
    static final Map<String, List<String>> SYNTHETIC = Map.of(
            "io_vertx_core_Vertx" + HASH, List.of("io.vertx.core.Vertx"),
            "io_netty_channel_EventLoopGroup_680c87c5b8808c6f92499240dd1a2c28387f21e0",
            List.of("io.netty.channel.EventLoopGroup", "@io.quarkus.netty.MainEventLoopGroup"),
            "io_netty_channel_EventLoopGroup_6dfeb892fe74673f0da1d912091f4301b010770d",
            List.of("io.netty.channel.EventLoopGroup", "@io.quarkus.netty.BossEventLoopGroup"),
            "io_smallrye_context_SmallRyeManagedExecutor" + HASH,
            List.of("io.smallrye.context.SmallRyeManagedExecutor", "org.eclipse.microprofile.context.ManagedExecutor"),
            "io_quarkus_vertx_http_runtime_security_BasicAuthenticationMechanism" + HASH,
            List.of("io.quarkus.vertx.http.runtime.security.BasicAuthenticationMechanism",
                    "io.quarkus.vertx.http.runtime.security.HttpAuthenticationMechanism"),
            "java_lang_Object_378331e485730beeab5690cc37406fbaf5d47707",
            List.of("[java.lang.String", "@io.quarkus.runtime.annotations.CommandLineArguments"),
            "io_quarkus_micrometer_runtime_binder_HttpBinderConfiguration" + HASH,
            List.of("io.quarkus.micrometer.runtime.binder.HttpBinderConfiguration"),
            "io_quarkus_jackson_runtime_JacksonConfigSupport" + HASH, List.of("io.quarkus.jackson.runtime.JacksonConfigSupport"),
            "io_quarkus_hibernate_validator_runtime_jaxrs_ResteasyConfigSupport" + HASH,
            List.of("io.quarkus.hibernate.validator.runtime.jaxrs.ResteasyConfigSupport"));

    /**
     * args[0] is the output folder. Every later step reads from or writes into it.
     */
    public static void main(String[] args) throws Exception {
        File out = new File(args[0]);
        Indexer indexer = new Indexer();
        Set<String> seen = new HashSet<>();
        ArrayDeque<String> queue = new ArrayDeque<>(BEANS);
        // Strips one leading "@" or "[" so that qualifier and array element classes are indexed
        // too. For example, "[java.lang.String" queues java.lang.String and
        // "@io.quarkus.netty.MainEventLoopGroup" queues io.quarkus.netty.MainEventLoopGroup.
        SYNTHETIC.values().forEach(types -> types.forEach(type -> queue.add(type.replaceAll("^[@\\[]", ""))));
        while (!queue.isEmpty()) {
            String name = queue.poll();
            // Set.add returns false for a name already handled, so each class is indexed at most
            // once and cycles between types end here.
            if (!seen.add(name)) {
                continue;
            }
            InputStream in = Augment.class.getClassLoader().getResourceAsStream(name.replace('.', '/') + ".class");
            // Names that resolve to no class file, such as primitive types reached through method
            // signatures, are skipped rather than failing the build.
            if (in == null) {
                continue;
            }
            ClassInfo info = indexer.index(in);
            // Null only for a class without a superclass, such as java.lang.Object.
            if (info.superName() != null) {
                queue.add(info.superName().toString());
            }
            info.interfaceNames().forEach(i -> queue.add(i.toString()));
            // The keys are the annotation names found anywhere in the class, on the class itself
            // or on its members. Queuing them lets ArC see the annotation definitions.
            info.annotations().keySet().forEach(a -> queue.add(a.toString()));
            // Only the seed beans get their member types walked. Classes reached through hierarchy
            // or annotations add only their own supertypes and annotations, which keeps the walk
            // from spreading across the whole class path.
            if (BEANS.contains(name)) {
                for (FieldInfo field : info.fields()) {
                    addTypes(field.type(), queue);
                }
                for (MethodInfo method : info.methods()) {
                    addTypes(method.returnType(), queue);
                    method.parameters().forEach(p -> addTypes(p, queue));
                }
            }
        }
        // One index serves as both the bean archive and the application index.
        var index = indexer.complete();
        // ArC calls this registrar while processing, and it declares one synthetic bean per entry
        // of SYNTHETIC.
        BeanRegistrar synthetic = context -> SYNTHETIC.forEach((key, types) -> {
            // The first listed type becomes the implementation class. An array type cannot be one,
            // so for the command-line-arguments entry, whose first type is "[java.lang.String",
            // the class is java.lang.Object and String[] is added as a bean type.
            var bean = context.configure(DotName.createSimple(types.get(0).startsWith("[") ? "java.lang.Object" : types.get(0)));
            for (String type : types) {
                if (type.startsWith("@")) {
                    bean.addQualifier(DotName.createSimple(type.substring(1)));
                } else if (type.startsWith("[")) {
                    // Builds a one-dimensional array of the named class. Only a single leading "["
                    // is handled.
                    bean.addType(ArrayType.create(Type.create(DotName.createSimple(type.substring(1)), Type.Kind.CLASS), 1));
                } else {
                    bean.addType(DotName.createSimple(type));
                }
            }
            // Every synthetic bean is a singleton made by SyntheticBeanCreator, and the identifier
            // is passed as its "key" parameter.
            bean.scope(Singleton.class).param("key", key).creator(SyntheticBeanCreator.class).done();
        });
        // Unused-bean removal is off, so beans nothing injects are still generated. Service
        // provider files go under META-INF/services, and every other resource is written relative
        // to the output folder.
        BeanProcessor.builder().setBeanArchiveIndex(index).setApplicationIndex(index).setRemoveUnusedBeans(false)
                .addBeanRegistrar(synthetic)
                .setOutput((Resource resource) -> resource.writeTo(resource.getType() == Resource.Type.SERVICE_PROVIDER
                        ? new File(out, "META-INF/services") : out))
                .build().process();

        // Files.write does not create missing directories, so META-INF/swagger-ui-files must
        // already exist in the output folder.
        Path page = out.toPath().resolve("META-INF/swagger-ui-files/index.html");
        // Only the url option is set, which points the page at the /q/openapi document.
        Files.write(page, IndexHtmlCreator.createIndexHtml(new HashMap<>(Map.of(Option.url, "/q/openapi"))));
    }

    /**
     * Queues the type's name and, for parameterized types, recursively each type argument. For
     * example, Map<String, List<Integer>> queues java.util.Map, java.lang.String, java.util.List
     * and java.lang.Integer.
     */
    static void addTypes(Type type, ArrayDeque<String> queue) {
        queue.add(type.name().toString());
        if (type.kind() == Type.Kind.PARAMETERIZED_TYPE) {
            type.asParameterizedType().arguments().forEach(t -> addTypes(t, queue));
        }
    }
}
