/*
 * Creates two routers from the Supplier under proxykey51 and stores them as proxykey215 and
 * proxykey216. It then registers routes on them, one BasicRoute at a time. Each route gets a path,
 * and some also get an order or a customizer, and is then passed with a handler and a HandlerType
 * to addRoute on the same recorder. The /openapi, /metrics, /swagger-ui and /health routes go to
 * the proxykey216 router, while the /api/v1 routes go to the proxykey215 router. The
 * finalizeRouter task later reads both keys and mounts the second router under "/q/" on the first.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.smallrye.health.runtime.SmallRyeHealthGroupHandler;
import io.quarkus.smallrye.health.runtime.SmallRyeHealthHandler;
import io.quarkus.smallrye.health.runtime.SmallRyeLivenessHandler;
import io.quarkus.smallrye.health.runtime.SmallRyeReadinessHandler;
import io.quarkus.smallrye.health.runtime.SmallRyeWellnessHandler;
import io.quarkus.vertx.http.runtime.BasicRoute;
import io.quarkus.vertx.http.runtime.HandlerType;
import io.quarkus.vertx.http.runtime.VertxHttpRecorder;
import io.vertx.core.Handler;

import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

public class VertxHttpProcessor$initializeRouter_2005395277 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("VertxHttpProcessor.initializeRouter");
        // Thirty-five slots cover indices 0 to 34. Each route takes one or two slots and each
        // health handler takes two more, so adding a route means raising this size.
        Object[] slots = new Object[35];
        deploy_0(context, slots);
    }

    public void deploy_0(StartupContext context, Object[] slots) {
        slots[0] = new VertxHttpRecorder();
        Object vertxSupplier = context.getValue("proxykey51");
        Object recorder = slots[0];
        // The first call's result becomes the main router, and finalizeRouter later mounts the
        // second router onto it.
        Object mainRouter = ((VertxHttpRecorder) recorder).initializeRouter((Supplier) vertxSupplier);
        context.putValue("proxykey215", mainRouter);
        Object frameworkVertxSupplier = context.getValue("proxykey51");
        Object frameworkRouter = ((VertxHttpRecorder) recorder).initializeRouter((Supplier) frameworkVertxSupplier);
        context.putValue("proxykey216", frameworkRouter);
        slots[1] = new BasicRoute();
        Object openapiRoute = slots[1];
        ((BasicRoute) openapiRoute).setPath("/openapi");
        slots[2] = openapiRoute;
        // Each framework route reads the router back from proxykey216 instead of reusing
        // frameworkRouter, so the put above must happen before any of these reads.
        Object openapiRouter = context.getValue("proxykey216");
        Object openapiFunction = slots[2];
        // The /openapi handler runs as BLOCKING, as all five health routes do, whereas the
        // metrics, swagger and api routes use NORMAL.
        Object openapiHandler = context.getValue("proxykey34");
        ((VertxHttpRecorder) recorder).addRoute((RuntimeValue) openapiRouter, (Function) openapiFunction, (Handler) openapiHandler, HandlerType.BLOCKING);
        slots[3] = new BasicRoute();
        Object metricsRoute = slots[3];
        ((BasicRoute) metricsRoute).setPath("/metrics");
        // Each metrics path gets its own customizer from the context, proxykey64 and proxykey71,
        // and its own handler, proxykey66 and proxykey72.
        Object metricsCustomizer = context.getValue("proxykey64");
        ((BasicRoute) metricsRoute).setCustomizer((Consumer) metricsCustomizer);
        slots[4] = metricsRoute;
        Object metricsRouter = context.getValue("proxykey216");
        Object metricsFunction = slots[4];
        Object metricsHandler = context.getValue("proxykey66");
        ((VertxHttpRecorder) recorder).addRoute((RuntimeValue) metricsRouter, (Function) metricsFunction, (Handler) metricsHandler, HandlerType.NORMAL);
        slots[5] = new BasicRoute();
        Object metricsSubRoute = slots[5];
        ((BasicRoute) metricsSubRoute).setPath("/metrics/*");
        Object metricsSubCustomizer = context.getValue("proxykey71");
        ((BasicRoute) metricsSubRoute).setCustomizer((Consumer) metricsSubCustomizer);
        slots[6] = metricsSubRoute;
        Object metricsSubRouter = context.getValue("proxykey216");
        Object metricsSubFunction = slots[6];
        Object metricsSubHandler = context.getValue("proxykey72");
        ((VertxHttpRecorder) recorder).addRoute((RuntimeValue) metricsSubRouter, (Function) metricsSubFunction, (Handler) metricsSubHandler, HandlerType.NORMAL);
        slots[7] = new BasicRoute();
        Object swaggerRoute = slots[7];
        ((BasicRoute) swaggerRoute).setPath("/swagger-ui");
        slots[8] = swaggerRoute;
        Object swaggerRouter = context.getValue("proxykey216");
        Object swaggerFunction = slots[8];
        Object swaggerHandler = context.getValue("proxykey76");
        ((VertxHttpRecorder) recorder).addRoute((RuntimeValue) swaggerRouter, (Function) swaggerFunction, (Handler) swaggerHandler, HandlerType.NORMAL);
        slots[9] = new BasicRoute();
        Object swaggerSubRoute = slots[9];
        ((BasicRoute) swaggerSubRoute).setPath("/swagger-ui*");
        slots[10] = swaggerSubRoute;
        Object swaggerSubRouter = context.getValue("proxykey216");
        Object swaggerSubFunction = slots[10];
        // Both swagger paths use the one handler stored under proxykey76.
        Object swaggerSubHandler = context.getValue("proxykey76");
        ((VertxHttpRecorder) recorder).addRoute((RuntimeValue) swaggerSubRouter, (Function) swaggerSubFunction, (Handler) swaggerSubHandler, HandlerType.NORMAL);
        slots[11] = new BasicRoute();
        Object healthRoute = slots[11];
        ((BasicRoute) healthRoute).setPath("/health");
        slots[12] = healthRoute;
        // The health handlers are created here with new rather than read from the context. Slots
        // 13 and 14 hold the same instance, and the later health routes follow the same pattern.
        slots[13] = new SmallRyeHealthHandler();
        slots[14] = slots[13];
        Object healthRouter = context.getValue("proxykey216");
        Object healthFunction = slots[12];
        Object healthHandler = slots[14];
        ((VertxHttpRecorder) recorder).addRoute((RuntimeValue) healthRouter, (Function) healthFunction, (Handler) healthHandler, HandlerType.BLOCKING);
        slots[15] = new BasicRoute();
        Object liveRoute = slots[15];
        ((BasicRoute) liveRoute).setPath("/health/live");
        slots[16] = liveRoute;
        slots[17] = new SmallRyeLivenessHandler();
        slots[18] = slots[17];
        Object liveRouter = context.getValue("proxykey216");
        Object liveFunction = slots[16];
        Object liveHandler = slots[18];
        ((VertxHttpRecorder) recorder).addRoute((RuntimeValue) liveRouter, (Function) liveFunction, (Handler) liveHandler, HandlerType.BLOCKING);
        slots[19] = new BasicRoute();
        Object readyRoute = slots[19];
        ((BasicRoute) readyRoute).setPath("/health/ready");
        slots[20] = readyRoute;
        slots[21] = new SmallRyeReadinessHandler();
        slots[22] = slots[21];
        Object readyRouter = context.getValue("proxykey216");
        Object readyFunction = slots[20];
        Object readyHandler = slots[22];
        ((VertxHttpRecorder) recorder).addRoute((RuntimeValue) readyRouter, (Function) readyFunction, (Handler) readyHandler, HandlerType.BLOCKING);
        slots[23] = new BasicRoute();
        Object groupRoute = slots[23];
        ((BasicRoute) groupRoute).setPath("/health/group");
        slots[24] = groupRoute;
        slots[25] = new SmallRyeHealthGroupHandler();
        slots[26] = slots[25];
        Object groupRouter = context.getValue("proxykey216");
        Object groupFunction = slots[24];
        Object groupHandler = slots[26];
        ((VertxHttpRecorder) recorder).addRoute((RuntimeValue) groupRouter, (Function) groupFunction, (Handler) groupHandler, HandlerType.BLOCKING);
        slots[27] = new BasicRoute();
        Object wellRoute = slots[27];
        ((BasicRoute) wellRoute).setPath("/health/well");
        slots[28] = wellRoute;
        slots[29] = new SmallRyeWellnessHandler();
        slots[30] = slots[29];
        Object wellRouter = context.getValue("proxykey216");
        Object wellFunction = slots[28];
        Object wellHandler = slots[30];
        ((VertxHttpRecorder) recorder).addRoute((RuntimeValue) wellRouter, (Function) wellFunction, (Handler) wellHandler, HandlerType.BLOCKING);
        // The two /api/v1 routes are the only ones given an explicit order, 10001, and the only
        // ones added to the main router. Both use the handler under proxykey213.
        slots[31] = new BasicRoute();
        Object apiRoute = slots[31];
        ((BasicRoute) apiRoute).setPath("/api/v1");
        ((BasicRoute) apiRoute).setOrder(10001);
        slots[32] = apiRoute;
        Object apiRouter = context.getValue("proxykey215");
        Object apiFunction = slots[32];
        Object apiHandler = context.getValue("proxykey213");
        ((VertxHttpRecorder) recorder).addRoute((RuntimeValue) apiRouter, (Function) apiFunction, (Handler) apiHandler, HandlerType.NORMAL);
        slots[33] = new BasicRoute();
        Object apiSubRoute = slots[33];
        ((BasicRoute) apiSubRoute).setPath("/api/v1/*");
        ((BasicRoute) apiSubRoute).setOrder(10001);
        slots[34] = apiSubRoute;
        Object apiSubRouter = context.getValue("proxykey215");
        Object apiSubFunction = slots[34];
        Object apiSubHandler = context.getValue("proxykey213");
        ((VertxHttpRecorder) recorder).addRoute((RuntimeValue) apiSubRouter, (Function) apiSubFunction, (Handler) apiSubHandler, HandlerType.NORMAL);
    }
}
