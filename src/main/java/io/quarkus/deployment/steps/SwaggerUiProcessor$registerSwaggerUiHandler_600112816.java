/*
 * Creates the Swagger UI handler from the Swagger UI runtime configuration and publishes it in the
 * startup context for later steps.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.swaggerui.runtime.SwaggerUiRecorder;
import io.quarkus.swaggerui.runtime.SwaggerUiRuntimeConfig;

public class SwaggerUiProcessor$registerSwaggerUiHandler_600112816 implements StartupTask {

    @Override
    public void deploy(StartupContext deployment) {
        deployment.setCurrentBuildStepName("SwaggerUiProcessor.registerSwaggerUiHandler");
        deploy_0(deployment, new Object[2]);
    }

    public void deploy_0(StartupContext deployment, Object[] step) {
        step[1] = Config.SwaggerUiRuntimeConfig_2;
        step[0] = new SwaggerUiRecorder();
        // The handler gets the resource directory META-INF/swagger-ui-files, the path
        // /q/swagger-ui and the runtime config, and the result is stored under proxykey76.
        deployment.putValue("proxykey76",
                            ((SwaggerUiRecorder) step[0]).handler("META-INF/swagger-ui-files", "/q/swagger-ui", (SwaggerUiRuntimeConfig) step[1]));
    }

}
