/*
 * Startup task that creates the two security handlers the router installs.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.http.runtime.security.HttpSecurityRecorder;

public class HttpSecurityProcessor$setupAuthenticationMechanisms implements StartupTask {

    @Override
    public void deploy(StartupContext deployment) {
        deployment.setCurrentBuildStepName("HttpSecurityProcessor.setupAuthenticationMechanisms");
        // One slot is enough, because the config is read inline rather than through the step
        // array.
        deploy_0(deployment, new Object[1]);
    }

    /**
     * The authentication handler (proxykey57) and the permission check handler (proxykey58), the filters of
     * priority 200 and 100 in VertxHttpProcessor.finalizeRouter.
     */
    public void deploy_0(StartupContext deployment, Object[] step) {
        step[0] = new HttpSecurityRecorder();
        // The proactive flag of the build-time HTTP auth settings goes straight into the
        // authentication handler.
        deployment.putValue("proxykey57",
                            ((HttpSecurityRecorder) step[0]).authenticationMechanismHandler(Config.HttpBuildTimeConfig.auth.proactive));
        // Both handlers come from the same recorder instance. The permission check handler takes
        // no settings.
        deployment.putValue("proxykey58",
                            ((HttpSecurityRecorder) step[0]).permissionCheckHandler());
    }

}
