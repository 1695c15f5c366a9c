/*
 * Startup task that creates the supplier behind the basic authentication mechanism bean.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.http.runtime.HttpBuildTimeConfig;
import io.quarkus.vertx.http.runtime.security.HttpSecurityRecorder;

public class HttpSecurityProcessor$setupBasicAuth implements StartupTask {

    @Override
    public void deploy(StartupContext deployment) {
        deployment.setCurrentBuildStepName("HttpSecurityProcessor.setupBasicAuth");
        // Slot 0 holds the recorder and slot 1 holds the build-time config.
        deploy_0(deployment, new Object[2]);
    }

    /**
     * The BasicAuthenticationMechanism supplier, stored as proxykey53 for SyntheticBeansProcessor.initRuntime.
     */
    public void deploy_0(StartupContext deployment, Object[] step) {
        step[1] = Config.HttpBuildTimeConfig;
        step[0] = new HttpSecurityRecorder();
        // The value stored is a supplier, not the mechanism itself. SYNTHETIC in the build step
        // registers the bean under BasicAuthenticationMechanism and HttpAuthenticationMechanism.
        deployment.putValue("proxykey53",
                            ((HttpSecurityRecorder) step[0]).setupBasicAuth((HttpBuildTimeConfig) step[1]));
    }

}
