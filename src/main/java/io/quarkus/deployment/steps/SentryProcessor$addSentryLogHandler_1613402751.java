/*
 * Builds the Sentry log handler value from the Sentry runtime configuration and stores it in the
 * startup context under proxykey62, for later steps to read.
 */
package io.quarkus.deployment.steps;

import io.quarkus.logging.sentry.SentryConfig;
import io.quarkus.logging.sentry.SentryHandlerValueFactory;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;

public class SentryProcessor$addSentryLogHandler_1613402751 implements StartupTask {

    @Override
    public void deploy(StartupContext deployment) {
        deployment.setCurrentBuildStepName("SentryProcessor.addSentryLogHandler");
        deploy_0(deployment, new Object[2]);
    }

    public void deploy_0(StartupContext deployment, Object[] step) {
        // The configuration comes from a static field of Config rather than from the context.
        step[1] = Config.SentryConfig_2;
        step[0] = new SentryHandlerValueFactory();
        deployment.putValue("proxykey62",
                            ((SentryHandlerValueFactory) step[0]).create((SentryConfig) step[1]));
    }

}
