/*
 * Startup task that starts RESTEasy and creates the Vert.x handler that serves its requests.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.runtime.BeanContainer;
import io.quarkus.resteasy.runtime.ResteasyVertxConfig;
import io.quarkus.resteasy.runtime.standalone.ResteasyStandaloneRecorder;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.http.runtime.HttpConfiguration;

import java.util.concurrent.Executor;
import java.util.function.Supplier;

public class ResteasyStandaloneBuildStep$boot implements StartupTask {

    @Override
    public void deploy(StartupContext deployment) {
        deployment.setCurrentBuildStepName("ResteasyStandaloneBuildStep.boot");
        // Slot 0 holds the recorder, and slots 1 and 2 hold the HTTP and RESTEasy Vert.x settings.
        deploy_0(deployment, new Object[3]);
    }

    /**
     * Stores RESTEasy's Vert.x request handler as proxykey213 for the /api/v1 routes. Reads proxykey51, 202 and 40.
     */
    public void deploy_0(StartupContext deployment, Object[] step) {
        // HttpConfiguration_2 is the same config object that VertxHttpProcessor.cors reads.
        step[1] = Config.HttpConfiguration_2;
        step[2] = Config.ResteasyVertxConfig;
        // start runs before vertxRequestHandler, with the shutdown context stored under its class
        // name.
        step[0] = new ResteasyStandaloneRecorder();
        ((ResteasyStandaloneRecorder) step[0]).start((ShutdownContext) deployment.getValue("io.quarkus.runtime.ShutdownContext"), false);
        // The bean container comes from ArcProcessor.initBeanContainer and the executor from
        // ThreadPoolSetup.createExecutor. Both must already be stored, or the casts receive null.
        deployment.putValue("proxykey213",
                            ((ResteasyStandaloneRecorder) step[0]).vertxRequestHandler((Supplier) deployment.getValue("proxykey51"), (BeanContainer) deployment.getValue("proxykey202"), (Executor) deployment.getValue("proxykey40"), (HttpConfiguration) step[1], (ResteasyVertxConfig) step[2]));
    }

}
