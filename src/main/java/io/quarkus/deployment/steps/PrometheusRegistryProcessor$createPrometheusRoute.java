/*
 * Startup task that creates the Prometheus scrape endpoints.
 */
package io.quarkus.deployment.steps;

import io.quarkus.micrometer.runtime.export.PrometheusRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class PrometheusRegistryProcessor$createPrometheusRoute implements StartupTask {

    @Override
    public void deploy(StartupContext deployment) {
        deployment.setCurrentBuildStepName("PrometheusRegistryProcessor.createPrometheusRoute");
        // A single slot holds the recorder. Nothing is read from the context.
        deploy_0(deployment, new Object[1]);
    }

    /**
     * The route customizer and handler of /q/metrics (proxykey64, 66) and of /q/metrics/* (proxykey71, 72).
     */
    public void deploy_0(StartupContext deployment, Object[] step) {
        step[0] = new PrometheusRecorder();
        // Each route gets its own route() call and therefore its own customizer, although one
        // recorder makes all of them.
        deployment.putValue("proxykey64", ((PrometheusRecorder) step[0]).route());
        deployment.putValue("proxykey66", ((PrometheusRecorder) step[0]).getHandler());
        deployment.putValue("proxykey71", ((PrometheusRecorder) step[0]).route());
        deployment.putValue("proxykey72", ((PrometheusRecorder) step[0]).getHandler());
    }

}
