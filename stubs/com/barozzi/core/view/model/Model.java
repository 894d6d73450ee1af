// Stands in for the com.barozzi.core framework, which is not in this repository: a model kept by
// a DAO, with its identity, its listener and the saved items of its kind.
package com.barozzi.core.view.model;

import com.barozzi.core.dao.AbstractDao;
import com.barozzi.core.view.binding.event.BindingEvent;
import com.barozzi.core.view.model.state.ModelState;

import java.util.List;

public abstract class Model {

    /**
     * The key of a saved model; its id is null until the model is saved.
     */
    public static class Identity {
        private Long id;

        public Long getId() {
            return id;
        }
    }

    private final Identity identity = new Identity();
    private ModelNotifier.Listener listener;
    private AbstractDao dao;

    public Identity getIdentity() {
        return identity;
    }

    public void setId(Long id) {
        identity.id = id;
    }

    public void setListener(ModelNotifier.Listener listener) {
        this.listener = listener;
    }

    protected void notifyListener(Object state) {
        if (listener != null) {
            listener.onStateChanged(state);
        }
    }

    public AbstractDao getDao() {
        return dao;
    }

    public void setDao(AbstractDao dao) {
        this.dao = dao;
    }

    public void setBusy(boolean busy) {
        notifyListener(new ModelState(busy));
    }

    /**
     * Inserts the model, or updates it when it has an id.
     */
    public void save() {
        dao.save(this);
    }

    public List<Model> getItems() {
        return dao.list();
    }

    public int getCount() {
        return dao.count();
    }

    /**
     * Makes the saved model with this id the current one.
     *
     * @return false when no model has this id
     */
    public boolean load(Long id) {
        Model found = dao.find(id);
        if (found != null) {
            assign(found);
        }
        return found != null;
    }

    /**
     * Copies every value of the other model, its id included, into this one.
     */
    protected abstract void assign(Model other);

    /**
     * Tells the listener that a form's values were committed to this model.
     */
    public void commit() {
        notifyListener(new BindingEvent(this, BindingEvent.COMMIT));
    }
}
