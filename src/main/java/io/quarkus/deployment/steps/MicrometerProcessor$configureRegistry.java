package io.quarkus.deployment.steps;

import io.micrometer.prometheus.PrometheusMeterRegistry;
import io.quarkus.micrometer.runtime.MicrometerRecorder;
import io.quarkus.micrometer.runtime.binder.vertx.VertxMeterBinderRecorder;
import io.quarkus.micrometer.runtime.config.MicrometerConfig;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;

import java.util.Set;

public class MicrometerProcessor$configureRegistry implements StartupTask {

    @Override
    public void deploy(StartupContext deployment) {
        deployment.setCurrentBuildStepName("MicrometerProcessor.configureRegistry");
        deploy_0(deployment, new Object[3]);
    }

    /**
     * Hands the Vert.x meters to the registry and sets up the Prometheus registry with the JVM and system meters.
     * Runs after SyntheticBeansProcessor.initRuntime, since both read beans.
     */
    public void deploy_0(StartupContext deployment, Object[] step) {
        step[1] = Config.MicrometerConfig;
        step[2] = Set.of(PrometheusMeterRegistry.class);
        step[0] = new MicrometerRecorder();
        new VertxMeterBinderRecorder().configureBinderAdapter();
        ((MicrometerRecorder) step[0]).configureRegistries((MicrometerConfig) step[1], (Set) step[2], (ShutdownContext) deployment.getValue("io.quarkus.runtime.ShutdownContext"));
    }

}
