/*
 * Startup task that builds the HTTP binder configuration behind the HttpBinderConfiguration
 * synthetic bean.
 */
package io.quarkus.deployment.steps;

import io.quarkus.micrometer.runtime.MicrometerRecorder;
import io.quarkus.micrometer.runtime.config.MicrometerConfig;
import io.quarkus.micrometer.runtime.config.runtime.HttpClientConfig;
import io.quarkus.micrometer.runtime.config.runtime.HttpServerConfig;
import io.quarkus.micrometer.runtime.config.runtime.VertxConfig;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;

public class MicrometerProcessor$configureHttpMetrics implements StartupTask {

    @Override
    public void deploy(StartupContext deployment) {
        deployment.setCurrentBuildStepName("MicrometerProcessor.configureHttpMetrics");
        // Slot 0 holds the recorder, and slots 1 to 4 hold the Micrometer, HTTP server, HTTP
        // client and Vert.x settings.
        deploy_0(deployment, new Object[5]);
    }

    /**
     * The HTTP binder configuration, stored as proxykey47 for SyntheticBeansProcessor.initRuntime.
     */
    public void deploy_0(StartupContext deployment, Object[] step) {
        step[1] = Config.MicrometerConfig;
        step[2] = Config.HttpServerConfig;
        step[3] = Config.HttpClientConfig;
        step[4] = Config.VertxConfig;
        step[0] = new MicrometerRecorder();
        // The same MicrometerConfig both supplies the binder settings and resolves them.
        MicrometerConfig config = (MicrometerConfig) step[1];
        // Server and client enablement are each resolved by checkBinderEnabledWithDefault from
        // their own binder entry, so each can be switched on or off independently of the other.
        // The three runtime configs are passed unchanged.
        deployment.putValue("proxykey47",
                            ((MicrometerRecorder) step[0]).configureHttpMetrics(config.checkBinderEnabledWithDefault(config.binder.httpServer), config.checkBinderEnabledWithDefault(config.binder.httpClient), (HttpServerConfig) step[2], (HttpClientConfig) step[3], (VertxConfig) step[4]));
    }

}
