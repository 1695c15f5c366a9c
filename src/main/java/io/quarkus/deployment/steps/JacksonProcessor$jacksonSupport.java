/*
 * Startup task that creates the Jackson configuration supplier behind the JacksonConfigSupport
 * synthetic bean.
 */
package io.quarkus.deployment.steps;

import io.quarkus.jackson.runtime.JacksonBuildTimeConfig;
import io.quarkus.jackson.runtime.JacksonRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;

public class JacksonProcessor$jacksonSupport implements StartupTask {

    @Override
    public void deploy(StartupContext deployment) {
        deployment.setCurrentBuildStepName("JacksonProcessor.jacksonSupport");
        // Slot 0 holds the recorder and slot 1 holds the build-time config.
        deploy_0(deployment, new Object[2]);
    }

    /**
     * The JacksonConfigSupport supplier, read as proxykey81 by SyntheticBeansProcessor.initStatic.
     */
    public void deploy_0(StartupContext deployment, Object[] step) {
        // Only build-time Jackson settings are read, so runtime configuration does not change this
        // value.
        step[1] = Config.JacksonBuildTimeConfig;
        step[0] = new JacksonRecorder();
        deployment.putValue("proxykey81",
                            ((JacksonRecorder) step[0]).jacksonConfigSupport((JacksonBuildTimeConfig) step[1]));
    }

}
