/*
 * Startup task that builds the HTTP permission checker from the built-in policies, passes it to
 * ArC as the container's listener, and publishes the started container.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.http.runtime.HttpBuildTimeConfig;
import io.quarkus.vertx.http.runtime.security.AuthenticatedHttpSecurityPolicy;
import io.quarkus.vertx.http.runtime.security.DenySecurityPolicy;
import io.quarkus.vertx.http.runtime.security.HttpSecurityRecorder;
import io.quarkus.vertx.http.runtime.security.PermitSecurityPolicy;
import io.quarkus.vertx.http.runtime.security.SupplierImpl;

import java.util.List;
import java.util.Map;

public class ArcProcessor$initBeanContainer implements StartupTask {

    @Override
    public void deploy(StartupContext deployment) {
        deployment.setCurrentBuildStepName("ArcProcessor.initBeanContainer");
        // Slot 0 holds the recorder and slots 1 to 3 hold the config, the policy map and the
        // listener list. The array size must cover the highest slot used.
        deploy_0(deployment, new Object[4]);
    }

    /**
     * Starts the bean container and stores it as proxykey202. Its one listener initialises the HTTP permissions
     * with the built-in policies, so it must run after SyntheticBeansProcessor.initStatic.
     */
    public void deploy_0(StartupContext deployment, Object[] step) {
        try {
            step[1] = Config.HttpBuildTimeConfig;
            // Each policy name maps to a supplier wrapping a single instance, so every lookup of a
            // name gets the same policy object.
            step[2] = Map.of("deny", new SupplierImpl<>(new DenySecurityPolicy()),
                             "permit", new SupplierImpl<>(new PermitSecurityPolicy()),
                             "authenticated", new SupplierImpl<>(new AuthenticatedHttpSecurityPolicy()));
            // The permission initialiser is built before the container starts and is its only
            // listener.
            step[3] = List.of(new HttpSecurityRecorder().initPermissions((HttpBuildTimeConfig) step[1], (Map) step[2]));
            step[0] = new ArcRecorder();
            // The shutdown context was stored by the runtime under its class name. The returned
            // container is read by ResteasyStandaloneBuildStep.boot as a BeanContainer.
            deployment.putValue("proxykey202",
                                ((ArcRecorder) step[0]).initBeanContainer(((ArcRecorder) step[0]).getContainer((ShutdownContext) deployment.getValue("io.quarkus.runtime.ShutdownContext")), (List) step[3]));
        } catch (Exception exception) {
            // Wrapping as unchecked lets ApplicationImpl.doStart catch the failure, close the
            // context and report this step's name.
            throw new RuntimeException(exception);
        }
    }

}
