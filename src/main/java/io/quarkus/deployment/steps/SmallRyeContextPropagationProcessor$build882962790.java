/*
 * Sets up context propagation with the executor stored under proxykey40, then creates a managed
 * executor and publishes it as proxykey60. Both calls read proxykey40, so the step that puts that
 * executor must run before this one.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.smallrye.context.runtime.SmallRyeContextPropagationRecorder;

import java.util.concurrent.ExecutorService;

public class SmallRyeContextPropagationProcessor$build882962790 implements StartupTask {

    @Override
    public void deploy(StartupContext deployment) {
        deployment.setCurrentBuildStepName("SmallRyeContextPropagationProcessor.build");
        deploy_0(deployment, new Object[1]);
    }

    public void deploy_0(StartupContext deployment, Object[] step) {
        step[0] = new SmallRyeContextPropagationRecorder();
        ((SmallRyeContextPropagationRecorder) step[0]).configureRuntime((ExecutorService) deployment.getValue("proxykey40"));
        // The synthetic beans runtime step reads proxykey60 and registers it as the
        // SmallRyeManagedExecutor bean value.
        deployment.putValue("proxykey60",
                            ((SmallRyeContextPropagationRecorder) step[0]).initializeManagedExecutor((ExecutorService) deployment.getValue("proxykey40")));
    }

}
