/*
 * Startup task that starts logging with the Sentry handler attached.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.runtime.logging.LogBuildTimeConfig;
import io.quarkus.runtime.logging.LogConfig;
import io.quarkus.runtime.logging.LoggingSetupRecorder;

import java.util.List;
import java.util.Optional;

public class LoggingResourceProcessor$setupLoggingRuntimeInit implements StartupTask {

    @Override
    public void deploy(StartupContext deployment) {
        deployment.setCurrentBuildStepName("LoggingResourceProcessor.setupLoggingRuntimeInit");
        // Slot 0 holds the recorder, slots 1 and 2 hold the runtime and build-time log settings,
        // and slot 3 holds the extra handlers.
        deploy_0(deployment, new Object[4]);
    }

    /**
     * Sets up logging from the quarkus.log settings, with the Sentry handler stored as proxykey62 as its one
     * additional handler, so SentryProcessor.addSentryLogHandler must run first.
     */
    public void deploy_0(StartupContext deployment, Object[] step) {
        step[1] = Config.LogConfig;
        step[2] = Config.LogBuildTimeConfig;
        // List.of rejects null, so if proxykey62 has not been put yet, this line throws and
        // startup stops here.
        step[3] = List.of(deployment.getValue("proxykey62"));
        // The two other handler lists stay empty and the optional value holds nothing, so the
        // Sentry handler is the only contributed handler.
        step[0] = new LoggingSetupRecorder();
        ((LoggingSetupRecorder) step[0]).initializeLogging((LogConfig) step[1], (LogBuildTimeConfig) step[2], (List) step[3], List.of(), List.of(), new RuntimeValue<>(Optional.empty()));
    }

}
