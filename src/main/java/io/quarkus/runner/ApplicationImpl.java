/*
 * Entry point and lifecycle of the service. main installs the JBoss log manager and hands control
 * to Quarkus. doStart reads the configuration and then deploys a fixed list of startup tasks that
 * pass values to each other through one shared StartupContext. A failing task closes the context
 * and is reported by its step name, and doStop closes the same context.
 */
package io.quarkus.runner;

import io.quarkus.deployment.steps.*;
import io.quarkus.runtime.Application;
import io.quarkus.runtime.Quarkus;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;

/**
 * The service: runs the startup tasks in order, each after the tasks that put the values it reads, and on stop
 * runs the shutdown tasks they registered.
 */
public class ApplicationImpl extends Application {

    /**
     * Created anew by each doStart and closed by doStop or by a failed start. Every value the
     * tasks exchange lives here.
     */
    private StartupContext context;

    public ApplicationImpl() {
        super(false);
    }

    public static void main(String[] args) {
        // Must be set before anything uses java.util.logging, because the JDK reads this property
        // only once, when its LogManager is first initialised.
        System.setProperty("java.util.logging.manager", "org.jboss.logmanager.LogManager");
        Quarkus.run(args);
    }

    @Override
    protected void doStart(String[] args) {
        context = new StartupContext();
        // Stored in the context so that tasks deployed later can read the arguments.
        context.setCommandLineArguments(args);
        try {
            // Runs before any task because the tasks read static fields of Config, such as
            // Config.HttpBuildTimeConfig.
            Config.readConfig();
            // The order follows the values the tasks exchange. For example,
            // SentryProcessor.addSentryLogHandler puts proxykey62 before
            // LoggingResourceProcessor.setupLoggingRuntimeInit reads it, and
            // ThreadPoolSetup.createExecutor and ArcProcessor.initBeanContainer run before
            // ResteasyStandaloneBuildStep.boot. Moving a task ahead of a producer leaves it with
            // null values or a failure. VertxHttpProcessor.openSocket is the final task.
            for (StartupTask task : new StartupTask[] {
                    new SecurityProcessor$gatherSecurityChecks_364299317(),
                    new SmallRyeContextPropagationProcessor$buildStatic(),
                    new VertxBinderProcessor$build_1514299033(),
                    new JacksonProcessor$jacksonSupport(),
                    new HibernateValidatorProcessor$resteasyConfigSupport(),
                    new SyntheticBeansProcessor$initStatic1190120725(),
                    new StaticResourcesProcessor$staticInit(),
                    new ArcProcessor$initBeanContainer(),
                    new ResteasyStandaloneBuildStep$staticInit(),
                    new SentryProcessor$addSentryLogHandler_1613402751(),
                    new LoggingResourceProcessor$setupLoggingRuntimeInit(),
                    new VertxCoreProcessor$createVertxContextHandlers_784870001(),
                    new ThreadPoolSetup$createExecutor(),
                    new VertxCoreProcessor$build_1776260624(),
                    new BlockingOperationControlBuildStep$blockingOP(),
                    new VertxCoreProcessor$calculateEventLoopThreads(),
                    new VertxProcessor$build609260703(),
                    new SmallRyeContextPropagationProcessor$build882962790(),
                    new MicrometerProcessor$configureHttpMetrics(),
                    new HttpSecurityProcessor$setupBasicAuth(),
                    new SyntheticBeansProcessor$initRuntime_975230615(),
                    new MicrometerProcessor$configureRegistry(),
                    new VertxHttpProcessor$bodyHandler1204734842(),
                    new SmallRyeOpenApiProcessor$handler(),
                    new PrometheusRegistryProcessor$createPrometheusRoute(),
                    new SwaggerUiProcessor$registerSwaggerUiHandler_600112816(),
                    new ResteasyStandaloneBuildStep$boot(),
                    new VertxHttpProcessor$initializeRouter_2005395277(),
                    new StaticResourcesProcessor$runtimeInit1493424519(),
                    new VertxHttpProcessor$cors(),
                    new HttpSecurityProcessor$setupAuthenticationMechanisms(),
                    new VertxWebProcessor$addAdditionalRoutes1149221838(),
                    new VertxHttpProcessor$finalizeRouter_617594651(),
                    new ShutdownBuildSteps$setupShutdown(),
                    new VertxHttpProcessor$openSocket_2064782366() }) {
                // Each deploy first sets its step name, so after a failure the context holds the
                // name of the task that threw.
                task.deploy(context);
            }
        } catch (Throwable t) {
            // Closing runs the shutdown actions registered so far, releasing whatever the earlier
            // tasks set up.
            context.close();
            // The message names the failing step, and the cause is kept.
            throw new RuntimeException("Failed to start the service in " + context.getCurrentBuildStepName(), t);
        }
    }

    @Override
    protected void doStop() {
        // Runs the shutdown actions the startup tasks registered in the context.
        context.close();
    }

    @Override
    public String getName() {
        // The application name reported to Quarkus.
        return "nessie-server";
    }
}
