/*
 * Startup task that gathers the context propagation providers and extensions and hands them to the
 * context manager.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.smallrye.context.runtime.SmallRyeContextPropagationRecorder;

import java.util.List;
import java.util.ServiceLoader;
import java.util.stream.Collectors;

import org.eclipse.microprofile.context.spi.ContextManagerExtension;
import org.eclipse.microprofile.context.spi.ThreadContextProvider;

public class SmallRyeContextPropagationProcessor$buildStatic implements StartupTask {

    @Override
    public void deploy(StartupContext deployment) {
        deployment.setCurrentBuildStepName("SmallRyeContextPropagationProcessor.buildStatic");
        // Slot 0 holds the recorder and slots 1 and 2 hold the two lists.
        deploy_0(deployment, new Object[3]);
    }

    /**
     * Static-init part of the context manager, with the providers and extensions the service loader finds. Must run
     * before SmallRyeContextPropagationProcessor.build.
     */
    public void deploy_0(StartupContext deployment, Object[] step) {
        // ServiceLoader creates each provider when get is called on it. A provider that cannot be
        // created raises ServiceConfigurationError, which ApplicationImpl catches as a Throwable.
        // If none is registered, the list is empty.
        step[1] = ServiceLoader.load(ThreadContextProvider.class).stream().map(ServiceLoader.Provider::get).collect(Collectors.toList());
        // Extensions are loaded the same way, so they follow the same rules for failures and empty
        // results.
        step[2] = ServiceLoader.load(ContextManagerExtension.class).stream().map(ServiceLoader.Provider::get).collect(Collectors.toList());
        // Both lists are passed together, so providers and extensions are fixed before the runtime
        // part of the manager is built.
        step[0] = new SmallRyeContextPropagationRecorder();
        ((SmallRyeContextPropagationRecorder) step[0]).configureStaticInit((List) step[1], (List) step[2]);
    }

}
