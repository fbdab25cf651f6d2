/*
 * Runs Solver.solve on one shared background thread and collects its result from tick(), which the
 * caller drives repeatedly. Each tick first takes a finished future, records the input it was
 * solved from and rebuilds the entered and built tool previews. It then starts a new solve if the
 * service is dirty and none is pending. So at most one solve per service is in flight, and any
 * number of markDirty calls made meanwhile merge into one later solve. A failed solve is logged
 * and leaves result null.
 */
package dev.syrelin.vhtoolforge.gui;

import dev.syrelin.vhtoolforge.VHToolForge;
import dev.syrelin.vhtoolforge.data.Store;
import dev.syrelin.vhtoolforge.plan.Planner;
import dev.syrelin.vhtoolforge.solve.Solver;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.minecraft.world.item.ItemStack;

/**
 * Runs the solver off the render thread and turns the result into the two item
 * previews (the tool as you entered it, and the tool the solver suggests).
 * A dirty mark starts a new solve on the next tick once no solve is pending.
 */
final class SolveService {
    /**
     * A single thread runs solves one after another. It is a daemon so it never keeps the JVM
     * alive, and it is static, so all instances share it.
     */
    private static final ExecutorService SOLVER = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "VH Tool Forge solver");
        t.setDaemon(true);
        return t;
    });

    private final Store store;
    private Solver.Result result;
    private CompletableFuture<Solver.Result> pending;
    /**
     * Starts true so the first tick launches an initial solve.
     */
    private boolean dirty = true;
    private Solver.Input pendingInput;
    /**
     * Set from pendingInput only when that solve's result is taken, so result and solvedInput
     * always describe the same solve.
     */
    private Solver.Input solvedInput;
    private ItemStack enteredTool = ItemStack.f_41583_;
    private ItemStack builtTool = ItemStack.f_41583_;

    SolveService(Store store) {
        this.store = store;
    }

    void markDirty() {
        dirty = true;
    }

    boolean isPending() {
        return pending != null;
    }

    Solver.Result result() {
        return result;
    }

    Solver.Input solvedInput() {
        return solvedInput;
    }

    ItemStack enteredTool() {
        return enteredTool;
    }

    ItemStack builtTool() {
        return builtTool;
    }

    void tick() {
        // The isDone check keeps get() from blocking the calling thread.
        if (pending != null && pending.isDone()) {
            try {
                result = pending.get();
            } catch (InterruptedException | ExecutionException e) {
                VHToolForge.LOG.error("Solve failed", e);
                result = null;
            }
            pending = null;
            solvedInput = pendingInput;
            rebuildPreviews();
        }
        // dirty stays set while a solve is pending and is cleared only when the next solve is
        // submitted.
        if (dirty && pending == null) {
            dirty = false;
            // The input is built here and captured by the lambda, so the worker only reads this
            // snapshot.
            Solver.Input in = Planner.input(store);
            pendingInput = in;
            pending = CompletableFuture.supplyAsync(() -> Solver.solve(in), SOLVER);
        }
    }

    private void rebuildPreviews() {
        try {
            enteredTool = ToolStacks.entered(store.settings);
            // If building a preview throws, the exception is logged and whichever previews were
            // not reassigned keep their old stacks.
            builtTool = result == null ? ItemStack.f_41583_ : ToolStacks.built(store.settings, result.selected);
        } catch (Exception e) {
            VHToolForge.LOG.error("Tool preview failed", e);
        }
    }
}
