package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.vertx.http.runtime.StaticResourcesRecorder;

import java.util.Set;

public class StaticResourcesProcessor$staticInit implements StartupTask {

    @Override
    public void deploy(StartupContext deployment) {
        deployment.setCurrentBuildStepName("StaticResourcesProcessor.staticInit");
        deploy_0(deployment, new Object[2]);
    }

    /**
     * The paths of the files under META-INF/resources, a directory's index.html also under the directory's own
     * path. Must run before StaticResourcesProcessor.runtimeInit.
     */
    public void deploy_0(StartupContext deployment, Object[] step) {
        step[1] = Set.of("/", "/index.html");
        step[0] = new StaticResourcesRecorder();
        ((StaticResourcesRecorder) step[0]).staticInit((Set) step[1]);
    }

}
