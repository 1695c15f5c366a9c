/*
 * Configures Vert.x with two empty maps, NORMAL launch mode and the shutdown context, then forces
 * it to start and stores the result under proxykey177. Both calls use the Supplier read from
 * proxykey51 and share one recorder, with configureVertx called before forceStart.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.vertx.runtime.VertxRecorder;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

public class VertxProcessor$build609260703 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("VertxProcessor.build");
        Object[] slots = new Object[5];
        deploy_0(context, slots);
    }

    public void deploy_0(StartupContext context, Object[] slots) {
        // Both maps start new and empty. One is passed as the message consumer configurations and
        // the other as the codecs by class.
        slots[1] = new HashMap<>();
        slots[2] = slots[1];
        slots[3] = new HashMap<>();
        slots[4] = slots[3];
        slots[0] = new VertxRecorder();
        Object vertxSupplier = context.getValue("proxykey51");
        Object messageConsumerConfigurations = slots[2];
        Object shutdownContext = context.getValue("io.quarkus.runtime.ShutdownContext");
        Object codecByClass = slots[4];
        Object recorder = slots[0];
        ((VertxRecorder) recorder).configureVertx((Supplier) vertxSupplier, (Map) messageConsumerConfigurations, LaunchMode.NORMAL, (ShutdownContext) shutdownContext, (Map) codecByClass);
        Object startSupplier = context.getValue("proxykey51");
        Object returnValue = ((VertxRecorder) recorder).forceStart((Supplier) startSupplier);
        context.putValue("proxykey177", returnValue);
    }
}
