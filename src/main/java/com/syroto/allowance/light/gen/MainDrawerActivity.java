/*
 * Acts as the application object: on start it builds the SQLite database file if it is missing,
 * and it supplies the navigation drawer's menu and views, the intents for the home and simulation
 * screens, and one lazily made presenter that later calls share. getPresenter creates that
 * presenter, registers this object as its host and listener, and gives it a SimulationDao.
 * getSimulation, hasPendingSimulation and setBusy all reach the presenter through getPresenter.
 * clearPresenter drops it, so the next getPresenter call builds a fresh one with a new DAO.
 */
package com.syroto.allowance.light.gen;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.MenuItem;

import com.barozzi.core.app.BaseApplication;
import com.barozzi.core.app.MainIntentProvider;
import com.barozzi.core.view.model.ModelNotifier;
import com.syroto.allowance.light.gen.db.AllowanceOpenHelper;
import com.syroto.allowance.light.gen.db.SimulationDao;
import com.syroto.allowance.light.gen.view.activity.HomeActivity;
import com.syroto.allowance.light.gen.view.activity.SimulationActivity;
import com.syroto.allowance.light.gen.view.model.NavigationHost;
import com.syroto.allowance.light.gen.view.model.Simulation;

public abstract class MainDrawerActivity extends BaseApplication implements ModelNotifier.Listener, NavigationHost,
        MainIntentProvider {
    /**
     * Last value given to setBusy, which also pushes it to the presenter.
     */
    private boolean busy = false;
    private Simulation presenter;
    private com.syroto.allowance.light.gen.view.viewmodel.Simulation simulation;

    private boolean databaseExists() {
        // Must name the same file as getDatabaseName and AllowanceOpenHelper, or onCreate would
        // create and initialize the database again on every start.
        return getDatabasePath("allowance.db").exists();
    }

    private void createDatabase() {
        // Opening the database makes SQLiteOpenHelper create the file and run
        // AllowanceOpenHelper.onCreate; the returned handle is closed at once.
        new AllowanceOpenHelper(this).getReadableDatabase().close();
    }
    @Override
    public int getMenuResource() {
        return R.menu.menu_start_activities;
    }

    @Override
    public DrawerLayout findDrawerLayout(Activity activity) {
        return (DrawerLayout) activity.findViewById(R.id.drawer_layout);
    }

    @Override
    public NavigationView findNavigationView(Activity activity) {
        return (NavigationView) activity.findViewById(R.id.nav_view);
    }

    @Override
    public String getDatabaseName() {
        return "allowance.db";
    }

    @Override
    public void onStateChanged(Object state) {
    }

    @Override
    public Intent createSimulationIntent() {
        // start_action 0 goes to SimulationActivity; CLEAR_TOP brings an existing instance forward
        // by closing the screens above it, and NEW_TASK is needed because this method's caller
        // starts it from a context that is not an Activity.
        Intent intent = new Intent(this, SimulationActivity.class);
        intent.putExtra("start_action", 0);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    public void clearPresenter() {
        presenter = null;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        // Only the home and simulation entries are handled here, and both report true; any other
        // id goes to the base class.
        if (item.getItemId() == R.id.nav_home) {
            startActivity(getMainActivityIntent());
            return true;
        } else if (item.getItemId() == R.id.nav_simulation) {
            startActivity(createSimulationIntent());
            return true;
        }
        return super.onMenuItemSelected(item);
    }

    @Override
    public Intent getMainActivityIntent() {
        // Same flags as createSimulationIntent, so the home screen comes to the front over any
        // screens opened above it.
        Intent intent = new Intent(this, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * The simulation screen's view model, made once over the presenter.
     */
    @Override
    public com.syroto.allowance.light.gen.view.viewmodel.Simulation getSimulation() {
        // Built on first call, so it wraps whichever presenter getPresenter returned at that
        // moment.
        if (simulation == null) {
            simulation = new com.syroto.allowance.light.gen.view.viewmodel.Simulation(getPresenter());
        }
        return simulation;
    }

    @Override
    public boolean hasPendingSimulation() {
        // Starts as true, so with no stored simulations (count 0) it reports true without calling
        // loadPending; busy is raised before the check and lowered after it.
        boolean result = true;
        setBusy(true);
        if (getPresenter() != null && getPresenter().getCount() != 0) {
            result = getPresenter().loadPending();
        }

        setBusy(false);
        return result;
    }

    @Override
    public Simulation getPresenter() {
        // Built once and wired to this object as host and listener; the factory is set to null
        // explicitly.
        if (presenter == null) {
            presenter = new Simulation();
            presenter.setHost(this);
            presenter.setListener(this);
            presenter.setFactory(null);
        }
        // Checked on every call, so a presenter whose DAO is unset gets a new SimulationDao before
        // being returned.
        if (presenter.getDao() == null) {
            presenter.setDao(new SimulationDao(this));
        }
        return presenter;
    }


    @Override
    public void onCreate() {
        super.onCreate();


        // initializeDatabase runs only on a start where the file was missing, and only after
        // createDatabase has built the schema it fills.
        if (!databaseExists()) {
            //Crea il database
            createDatabase();
            initializeDatabase();
        }
    }

    /**
     * Calling this creates the presenter if none exists, because getPresenter always returns one.
     */
    public void setBusy(boolean busy) {
        this.busy = busy;
        if (getPresenter() != null) {
            getPresenter().setBusy(busy);
        }
    }
}
