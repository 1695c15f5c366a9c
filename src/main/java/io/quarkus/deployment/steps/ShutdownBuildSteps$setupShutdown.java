/*
 * Startup task that registers the graceful shutdown filter as a shutdown listener.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.runtime.shutdown.ShutdownConfig;
import io.quarkus.runtime.shutdown.ShutdownRecorder;

import java.util.List;

public class ShutdownBuildSteps$setupShutdown implements StartupTask {

    @Override
    public void deploy(StartupContext deployment) {
        deployment.setCurrentBuildStepName("ShutdownBuildSteps.setupShutdown");
        // Slot 0 holds the recorder, slot 1 holds the listener list and slot 2 holds the shutdown
        // settings.
        deploy_0(deployment, new Object[3]);
    }

    /**
     * The graceful shutdown filter that VertxHttpProcessor.finalizeRouter stores as proxykey218 is the listener the
     * application's stop runs first.
     */
    public void deploy_0(StartupContext deployment, Object[] step) {
        // List.of rejects null, so this task fails if proxykey218 is missing. The filter is
        // therefore stored by VertxHttpProcessor.finalizeRouter, which runs just before this task.
        step[1] = List.of(deployment.getValue("proxykey218"));
        // The shutdown settings are passed alongside the listeners.
        step[2] = Config.ShutdownConfig;
        step[0] = new ShutdownRecorder();
        ((ShutdownRecorder) step[0]).setListeners((List) step[1], (ShutdownConfig) step[2]);
    }

}
