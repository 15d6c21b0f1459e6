/*
 * Shows an FAQ list with a header and a contact footer in one recycler view. The items come from a
 * ListViewModel scoped to this fragment: loadFaq starts the load, and FaqItemsObserver passes each
 * resource to handleFragmentResource with an AdapterRefresher that replaces the adapter contents.
 * The footer's submit callback validates the subject and message fields and sends them through
 * UserViewModel.contactUs. SubmitResultObserver watches the result of that call.
 */
package app.ui.fragments;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.SavedStateViewModelFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.auth.ApiUtilsKt;
import app.auth.ViewIds;
import app.brand.adapters.ContactFooterDelegate;
import app.brand.adapters.FaqAdapter;
import app.brand.adapters.FaqHeaderDelegate;
import app.network.Resource;
import app.student.viewmodel.ListViewModel;
import app.student.viewmodel.UserViewModel;

import com.basgeekball.awesomevalidation.AwesomeValidation;
import com.basgeekball.awesomevalidation.ValidationStyle;
import com.jude.easyrecyclerview.EasyRecyclerView;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import ro.cydabex.R;

/**
 * FAQ fragment.
 */
public final class FaqFragment extends Fragment {
    public FaqAdapter adapter;
    public ListViewModel faqViewModel;
    /**
     * Field rules are added to this validator inside the submit callback, just before validate
     * runs.
     */
    public final AwesomeValidation validator = new AwesomeValidation(ValidationStyle.COLORATION);
    public UserViewModel userViewModel;
    public HashMap viewCache;

    /**
     * The same memoising lookup as in the brand fragment. It returns null while there is no view,
     * and onDestroyView clears it so recreated views are looked up again.
     */
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Scoped to this fragment's own ViewModelStore, unlike the activity-scoped brand view
        // model.
        faqViewModel = new ViewModelProvider(this).get(ListViewModel.class);
        final Activity activity = requireActivity();
        final Application application = activity.getApplication();
        // Created by a SavedStateViewModelFactory that uses the application and this fragment as
        // state owner, with no default arguments, so UserViewModel can be built with saved-state
        // support.
        userViewModel = new ViewModelProvider(getViewModelStore(),
                new SavedStateViewModelFactory(application, this, null)).get(UserViewModel.class);
    }

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_faq, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @Override
    public void onViewCreated(@NonNull final View view, final Bundle savedInstanceState) {
        final Context context = getContext();
        if (context == null) {
            return;
        }

        adapter = new FaqAdapter(context);
        adapter.addHeader(new FaqHeaderDelegate(context));

        // Footer callback that receives the subject and message fields. It sends only when both
        // fields validate and all their texts are non-null. Otherwise it returns without a
        // request.
        final class ContactSubmitter extends Lambda implements Function2 {
            /**
             * Arity 2 matches the two EditText arguments that invoke casts.
             */
            ContactSubmitter() {
                super(2);
            }

            @Override
            public Object invoke(final Object first, final Object second) {
                final EditText subjectEditView = (EditText) first;
                final EditText messageEditView = (EditText) second;
                // The pattern accepts any text holding at least one non-whitespace character, so
                // empty or blank fields fail, with error_validation_field as the message.
                validator.addValidation(subjectEditView, "(?m)^\\s*\\S+[\\s\\S]*$", getString(R.string.error_validation_field));
                validator.addValidation(messageEditView, "(?m)^\\s*\\S+[\\s\\S]*$", getString(R.string.error_validation_field));

                if (validator.validate() && subjectEditView != null) {
                    final Editable editableSubject = subjectEditView.getText();
                    if (editableSubject != null) {
                        final String subject = editableSubject.toString();
                        if (subject != null && messageEditView != null) {
                            final Editable editableMessage = messageEditView.getText();
                            if (editableMessage != null) {
                                final String message = editableMessage.toString();
                                if (message != null) {
                                    // Both fields are disabled before the request starts, then
                                    // handed with the fragment to SubmitResultObserver, which
                                    // receives each value this call's LiveData emits.
                                    subjectEditView.setEnabled(false);
                                    messageEditView.setEnabled(false);

                                    final MutableLiveData<Resource<Unit>> result = userViewModel.contactUs(subject, message);
                                    result.observe(getViewLifecycleOwner(), new SubmitResultObserver<>(FaqFragment.this,
                                            subjectEditView, messageEditView));
                                }
                            }
                        }
                    }
                }

                // Unit comes back whether or not a request was sent, so the caller cannot tell the
                // two cases apart.
                return Unit.INSTANCE;
            }
        }
        adapter.addFooter(new ContactFooterDelegate(context, new ContactSubmitter()));

        ((EasyRecyclerView) findCachedViewById(ViewIds.recyclerView))
                .setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        final EasyRecyclerView recyclerView = (EasyRecyclerView) findCachedViewById(ViewIds.recyclerView);
        recyclerView.setAdapter(adapter);

        // loadFaq runs before observe; LiveData still hands its latest value to the observer once
        // it becomes active, so an early result is not lost.
        faqViewModel.loadFaq();
        faqViewModel.items.observe(getViewLifecycleOwner(), new FaqItemsObserver(this));
    }

    /**
     * Receives each FAQ resource and passes it to handleFragmentResource with an AdapterRefresher
     * bound to this observer.
     */
    static final class FaqItemsObserver implements Observer {
        final FaqFragment fragment;

        FaqItemsObserver(final FaqFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onChanged(final Object o) {
            final Resource listResource = (Resource) o;
            ApiUtilsKt.handleFragmentResource(fragment, listResource, new AdapterRefresher(this));
        }
    }
}
