/*
 * Completes HTTP routing at startup. It creates a graceful shutdown handler and mounts the
 * framework router onto the main router under "/q/". It then wraps four handlers from the startup
 * context in prioritised filters and passes everything to finalizeRouter on one recorder. The main
 * and framework routers come from proxykey215 and proxykey216, which the initializeRouter task
 * stores. The fourth handler comes from proxykey198, which the addAdditionalRoutes task stores.
 * Both of those tasks must have run before this one, or the reads return nothing to cast.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.runtime.BeanContainer;
import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.LiveReloadConfig;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.runtime.shutdown.ShutdownConfig;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import io.quarkus.vertx.http.runtime.VertxHttpRecorder;
import io.quarkus.vertx.http.runtime.filters.Filters;
import io.quarkus.vertx.http.runtime.filters.GracefulShutdownFilter;
import io.vertx.core.Handler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.Executor;
import java.util.function.Consumer;
import java.util.function.Supplier;

public class VertxHttpProcessor$finalizeRouter_617594651 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("VertxHttpProcessor.finalizeRouter");
        // Fifteen slots cover every index from 0 to 14 used in deploy_0, and a smaller array would
        // throw ArrayIndexOutOfBoundsException.
        Object[] slots = new Object[15];
        deploy_0(context, slots);
    }

    public void deploy_0(StartupContext context, Object[] slots) {
        slots[0] = new VertxHttpRecorder();
        Object recorder = slots[0];
        Object returnValue = ((VertxHttpRecorder) recorder).createGracefulShutdownHandler();
        // The shutdown handler is read back from proxykey218 just before finalizeRouter, so this
        // put must come before that read.
        context.putValue("proxykey218", returnValue);
        Object mainRouter = context.getValue("proxykey215");
        Object frameworkRouter = context.getValue("proxykey216");
        ((VertxHttpRecorder) recorder).mountFrameworkRouter((RuntimeValue) mainRouter, (RuntimeValue) frameworkRouter, "/q/");
        // A capacity of 4 matches the four filters added below.
        slots[9] = new ArrayList<>(4);
        // Each filter pairs a handler from the context with a priority. The four handlers get 300,
        // 200, 100 and 100 in turn, so the last two share priority 100.
        slots[1] = new Filters.SimpleFilter();
        Object firstFilter = slots[1];
        Object firstHandler = context.getValue("proxykey43");
        ((Filters.SimpleFilter) firstFilter).setHandler((Handler) firstHandler);
        ((Filters.SimpleFilter) firstFilter).setPriority(300);
        slots[2] = firstFilter;
        slots[3] = new Filters.SimpleFilter();
        Object secondFilter = slots[3];
        Object secondHandler = context.getValue("proxykey57");
        ((Filters.SimpleFilter) secondFilter).setHandler((Handler) secondHandler);
        ((Filters.SimpleFilter) secondFilter).setPriority(200);
        slots[4] = secondFilter;
        slots[5] = new Filters.SimpleFilter();
        Object thirdFilter = slots[5];
        Object thirdHandler = context.getValue("proxykey58");
        ((Filters.SimpleFilter) thirdFilter).setHandler((Handler) thirdHandler);
        ((Filters.SimpleFilter) thirdFilter).setPriority(100);
        slots[6] = thirdFilter;
        slots[7] = new Filters.SimpleFilter();
        Object uiRoutingFilter = slots[7];
        Object uiRoutingHandler = context.getValue("proxykey198");
        ((Filters.SimpleFilter) uiRoutingFilter).setHandler((Handler) uiRoutingHandler);
        ((Filters.SimpleFilter) uiRoutingFilter).setPriority(100);
        slots[8] = uiRoutingFilter;
        // The filters go into the list in slot order, so the list holds them as 300, 200, 100,
        // 100.
        Object filters = slots[9];
        Object filterEntry1 = slots[2];
        ((Collection) filters).add(filterEntry1);
        Object filterEntry2 = slots[4];
        ((Collection) filters).add(filterEntry2);
        Object filterEntry3 = slots[6];
        ((Collection) filters).add(filterEntry3);
        Object filterEntry4 = slots[8];
        ((Collection) filters).add(filterEntry4);
        slots[10] = filters;
        slots[11] = Config.LiveReloadConfig_2;
        slots[12] = Optional.empty();
        slots[13] = Config.HttpConfiguration_2;
        slots[14] = Config.ShutdownConfig;
        Object beanContainer = context.getValue("proxykey202");
        Object routerConsumer = context.getValue("proxykey210");
        Object filterList = slots[10];
        Object vertxSupplier = context.getValue("proxykey51");
        Object liveReloadConfig = slots[11];
        Object emptyOptional = slots[12];
        Object httpRouter = context.getValue("proxykey215");
        // Values passed as literals are the root path "/", LaunchMode.NORMAL, requireBodyHandler
        // false and a null right after it.
        boolean requireBodyHandler = false;
        Object httpConfiguration = slots[13];
        Object gracefulShutdownFilter = context.getValue("proxykey218");
        Object shutdownConfig = slots[14];
        // The main router under proxykey215 is passed again here as the router to finalize, after
        // the framework router was mounted onto it above.
        Object executor = context.getValue("proxykey40");
        ((VertxHttpRecorder) recorder).finalizeRouter((BeanContainer) beanContainer, (Consumer) routerConsumer, (List) filterList, (Supplier) vertxSupplier, (LiveReloadConfig) liveReloadConfig, (Optional) emptyOptional, (RuntimeValue) httpRouter, "/", LaunchMode.NORMAL, requireBodyHandler, null, (HttpConfiguration) httpConfiguration, (GracefulShutdownFilter) gracefulShutdownFilter, (ShutdownConfig) shutdownConfig, (Executor) executor);
    }
}
