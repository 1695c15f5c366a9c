/*
 * Configures the Vert.x instance and publishes it together with its event loop suppliers.
 * configureVertx receives the static Vert.x configuration, the NORMAL launch mode, the shutdown
 * context, a list holding the metrics options from proxykey23, and the executor under proxykey40.
 * Its result is stored as proxykey51. The main and boss suppliers go under proxykey54 and
 * proxykey55, which the synthetic beans runtime step reads.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.core.runtime.VertxCoreRecorder;
import io.quarkus.vertx.core.runtime.config.VertxConfiguration;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ExecutorService;

public class VertxCoreProcessor$build_1776260624 implements StartupTask {

    @Override
    public void deploy(StartupContext deployment) {
        deployment.setCurrentBuildStepName("VertxCoreProcessor.build");
        deploy_0(deployment, new Object[4]);
    }

    public void deploy_0(StartupContext deployment, Object[] step) {
        step[1] = Config.VertxConfiguration;
        // The list is sized for its single element, and slot 3 is the same list, not a copy.
        step[2] = new ArrayList(1);
        ((Collection) step[2]).add(deployment.getValue("proxykey23"));
        step[3] = step[2];
        step[0] = new VertxCoreRecorder();
        // The launch mode is passed as the constant NORMAL rather than read from the context.
        deployment.putValue("proxykey51",
                            ((VertxCoreRecorder) step[0]).configureVertx((VertxConfiguration) step[1], LaunchMode.NORMAL, (ShutdownContext) deployment.getValue("io.quarkus.runtime.ShutdownContext"), (List) step[3], (ExecutorService) deployment.getValue("proxykey40")));
        // Both suppliers are requested from the same recorder instance, after configureVertx has
        // run.
        deployment.putValue("proxykey54",
                            ((VertxCoreRecorder) step[0]).mainSupplier());
        deployment.putValue("proxykey55",
                            ((VertxCoreRecorder) step[0]).bossSupplier());
    }

}
