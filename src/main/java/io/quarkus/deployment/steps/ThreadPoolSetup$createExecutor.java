/*
 * Startup task that creates the worker thread pool used for blocking work.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.ExecutorRecorder;
import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.ThreadPoolConfig;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.core.runtime.VertxCoreRecorder;

import org.jboss.threads.ContextHandler;

public class ThreadPoolSetup$createExecutor implements StartupTask {

    @Override
    public void deploy(StartupContext deployment) {
        deployment.setCurrentBuildStepName("ThreadPoolSetup.createExecutor");
        // Slot 0 holds the recorder and slot 1 holds the thread pool settings.
        deploy_0(deployment, new Object[2]);
    }

    /**
     * The worker pool, stored as proxykey40, runs its tasks with the execution context handler stored as
     * proxykey21 by VertxCoreProcessor.createVertxContextHandlers, which must run first.
     */
    public void deploy_0(StartupContext deployment, Object[] step) {
        // The pool size and other limits come from these settings.
        step[1] = Config.ThreadPoolConfig;
        step[0] = new ExecutorRecorder();
        // The launch mode is fixed to NORMAL and the threads come from a Vert.x thread factory.
        // The pool is tied to the shutdown context stored under its class name, and the stored
        // executor is read by ResteasyStandaloneBuildStep.boot.
        deployment.putValue("proxykey40",
                            ((ExecutorRecorder) step[0]).setupRunTime((ShutdownContext) deployment.getValue("io.quarkus.runtime.ShutdownContext"), (ThreadPoolConfig) step[1], LaunchMode.NORMAL, new VertxCoreRecorder().createThreadFactory(), (ContextHandler) deployment.getValue("proxykey21")));
    }

}
