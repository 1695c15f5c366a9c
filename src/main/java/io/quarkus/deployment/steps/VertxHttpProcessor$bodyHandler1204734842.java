/*
 * Builds the HTTP request body handler from the runtime HTTP configuration and stores it in the
 * startup context under proxykey70, where later startup tasks can read it.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import io.quarkus.vertx.http.runtime.VertxHttpRecorder;

public class VertxHttpProcessor$bodyHandler1204734842 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("VertxHttpProcessor.bodyHandler");
        Object[] slots = new Object[2];
        deploy_0(context, slots);
    }

    public void deploy_0(StartupContext context, Object[] slots) {
        slots[1] = Config.HttpConfiguration_2;
        slots[0] = new VertxHttpRecorder();
        // createBodyHandler is an instance method, so the recorder in slot 0 is created first, and
        // slot 1 supplies the configuration it reads.
        context.putValue("proxykey70", ((VertxHttpRecorder) slots[0]).createBodyHandler((HttpConfiguration) slots[1]));
    }
}
