/*
 * Startup task that passes the Vert.x I/O thread detector to the blocking-operation control.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.BlockingOperationRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.vertx.core.runtime.VertxCoreRecorder;

import java.util.List;

public class BlockingOperationControlBuildStep$blockingOP implements StartupTask {

    @Override
    public void deploy(StartupContext deployment) {
        deployment.setCurrentBuildStepName("BlockingOperationControlBuildStep.blockingOP");
        // The step name set just above is what ApplicationImpl reports if this task throws.
        deploy_0(deployment, new Object[2]);
    }

    /**
     * Tells blocking operations which threads are Vert.x I/O threads. Runs after VertxCoreProcessor.build.
     */
    public void deploy_0(StartupContext deployment, Object[] step) {
        // Wrapped in a one-element list because control takes its detectors as a list.
        step[1] = List.of(new VertxCoreRecorder().detector());
        step[0] = new BlockingOperationRecorder();
        ((BlockingOperationRecorder) step[0]).control((List) step[1]);
    }

}
