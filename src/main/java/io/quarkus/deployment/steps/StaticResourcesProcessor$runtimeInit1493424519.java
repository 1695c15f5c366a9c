/*
 * Starts static resource handling through a new recorder and stores the result of start under
 * proxykey210, the only value this step shares.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.vertx.http.runtime.StaticResourcesRecorder;

public class StaticResourcesProcessor$runtimeInit1493424519 implements StartupTask {

    @Override
    public void deploy(StartupContext deployment) {
        deployment.setCurrentBuildStepName("StaticResourcesProcessor.runtimeInit");
        // One slot is enough because the recorder is the only intermediate value.
        deploy_0(deployment, new Object[1]);
    }

    public void deploy_0(StartupContext deployment, Object[] step) {
        step[0] = new StaticResourcesRecorder();
        deployment.putValue("proxykey210",
                            ((StaticResourcesRecorder) step[0]).start());
    }

}
