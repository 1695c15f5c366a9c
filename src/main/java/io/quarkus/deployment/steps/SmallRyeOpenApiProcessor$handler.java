/*
 * Startup task that creates the handler serving the OpenAPI document.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.smallrye.openapi.runtime.OpenApiRecorder;
import io.quarkus.smallrye.openapi.runtime.OpenApiRuntimeConfig;

public class SmallRyeOpenApiProcessor$handler implements StartupTask {

    @Override
    public void deploy(StartupContext deployment) {
        deployment.setCurrentBuildStepName("SmallRyeOpenApiProcessor.handler");
        // Slot 0 holds the recorder and slot 1 holds the runtime OpenAPI config.
        deploy_0(deployment, new Object[2]);
    }

    /**
     * The /q/openapi handler, stored as proxykey34.
     */
    public void deploy_0(StartupContext deployment, Object[] step) {
        // Runtime config is used here, unlike the build-time settings other tasks read.
        step[1] = Config.OpenApiRuntimeConfig;
        step[0] = new OpenApiRecorder();
        deployment.putValue("proxykey34",
                            ((OpenApiRecorder) step[0]).handler((OpenApiRuntimeConfig) step[1]));
    }

}
