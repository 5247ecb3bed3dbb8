/*
 * Drives the custom-button settings screen. The constructor pulls 27 views out of the inflated
 * layout and creates seven click listeners, each tagged with a source id, that route taps back
 * into onItemClick. The setters store the Headset, the advanced flag and the presenter, each with
 * its own dirty bit, and request a rebind. executeBindings takes and clears those bits, then sets
 * labels, icons, colour attributes, visibilities and enabled state from the Headset's primary and
 * secondary actions and from the advanced flag. onItemClick forwards each tap to the presenter
 * fragment, picking a menu or an activity from the current actions and any open popup.
 */
package app.ui.binding;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.bluetooth.device.Headset;
import app.settings.features.CustomButtonFragment;
import app.support.DrawableUtils;
import app.ui.click.CallbackClickListener;

import com.jalbebex.backbeatcompanion.R;
import com.jalbebex.backbeatcompanion.service.custombutton.CustomButtonEventService;
import com.jalbebex.backbeatcompanion.ui.common.PltButton;
import com.jalbebex.backbeatcompanion.ui.common.PltFeatureToggle;
import com.jalbebex.backbeatcompanion.ui.headset.settings.custombutton.LearnMoreActivity;
import com.jalbebex.backbeatcompanion.ui.headset.settings.custombutton.SetTimerActivity;
import com.jalbebex.backbeatcompanion.ui.headset.settings.custombutton.VolumeActivity;

public class FragmentCustomButtonBindingImpl extends FragmentCustomButtonBinding implements CallbackClickListener.ClickCallback {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // These id-only views get slots 20 to 26; slots 0 to 19 are the other views that
        // mapBindings matches in the layout.
        sViewsWithIds.put(R.id.container, 20);
        sViewsWithIds.put(R.id.section_volume, 21);
        sViewsWithIds.put(R.id.section_taps, 22);
        sViewsWithIds.put(R.id.single_extra, 23);
        sViewsWithIds.put(R.id.double_extra, 24);
        sViewsWithIds.put(R.id.popup, 25);
        sViewsWithIds.put(R.id.switch_text, 26);
    }

    public final FrameLayout rootLayout;
    public final TextView primaryLabel;
    public final LinearLayout primaryButtonContainer;
    public final TextView secondaryLabel;
    public final LinearLayout actionContainer;
    public final ImageView secondaryIcon;
    public final TextView addLabel;
    public final PltButton removeButton;
    public final TextView roleSwitchLabel;
    public final ImageView primaryIcon;
    public final View divider1;
    public final View divider2;
    public final TextView helpText;
    public final LinearLayout roleSwitchContainer;
    public final ImageView thirdIcon;

    public final View.OnClickListener addClickListener;

    public final View.OnClickListener backClickListener;

    public final View.OnClickListener removeClickListener;

    public final View.OnClickListener secondaryClickListener;

    public final View.OnClickListener switchClickListener;

    public final View.OnClickListener primaryClickListener;

    public final View.OnClickListener containerClickListener;

    public long mDirtyFlags = -1L;

    public FragmentCustomButtonBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 27 slots cover indices 0 through 26.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }

    private FragmentCustomButtonBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Field names do not follow the ids: container (20) fills buttonsLayout, double_extra (24)
        // fills labelText, popup (25) fills sectionDouble, single_extra (23) fills subtitleText,
        // switch_text (26) fills hintText, and slot 5 fills popupContainer.
        super(bindingComponent,
                root,
                0,
                (TextView) bindings[17],
                (PltButton) bindings[12],
                (PltButton) bindings[6],
                (LinearLayout) bindings[20],
                (TextView) bindings[24],
                (LinearLayout) bindings[25],
                (LinearLayout) bindings[22],
                (LinearLayout) bindings[21],
                (LinearLayout) bindings[5],
                (TextView) bindings[23],
                (TextView) bindings[26],
                (PltFeatureToggle) bindings[1]);
        // Clears the layout tags that mapBindings used to locate these views; the id-only views in
        // slots 20 to 26 keep theirs, apart from popupContainer, which comes from slot 5.
        this.titleText.setTag(null);
        this.primaryButton.setTag(null);
        this.secondaryButton.setTag(null);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.primaryLabel = (TextView) bindings[10];
        this.primaryLabel.setTag(null);
        this.primaryButtonContainer = (LinearLayout) bindings[11];
        this.primaryButtonContainer.setTag(null);
        this.secondaryLabel = (TextView) bindings[13];
        this.secondaryLabel.setTag(null);
        this.actionContainer = (LinearLayout) bindings[14];
        this.actionContainer.setTag(null);
        this.secondaryIcon = (ImageView) bindings[15];
        this.secondaryIcon.setTag(null);
        this.addLabel = (TextView) bindings[16];
        this.addLabel.setTag(null);
        this.removeButton = (PltButton) bindings[18];
        this.removeButton.setTag(null);
        this.roleSwitchLabel = (TextView) bindings[19];
        this.roleSwitchLabel.setTag(null);
        this.primaryIcon = (ImageView) bindings[2];
        this.primaryIcon.setTag(null);
        this.divider1 = (View) bindings[3];
        this.divider1.setTag(null);
        this.divider2 = (View) bindings[4];
        this.divider2.setTag(null);
        this.helpText = (TextView) bindings[7];
        this.helpText.setTag(null);
        this.roleSwitchContainer = (LinearLayout) bindings[8];
        this.roleSwitchContainer.setTag(null);
        this.thirdIcon = (ImageView) bindings[9];
        this.thirdIcon.setTag(null);
        this.popupContainer.setTag(null);
        this.featureToggle.setTag(null);
        // Registers this binding on the root view so the library can find it from the view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Source ids used by onItemClick: 1 popupContainer, 2 secondaryButton, 3
        // roleSwitchContainer, 4 primaryButtonContainer, 5 primaryButton, 6 actionContainer, 7
        // removeButton; the views are attached in executeBindings.
        this.addClickListener = new CallbackClickListener(this, 6);
        this.backClickListener = new CallbackClickListener(this, 1);
        this.removeClickListener = new CallbackClickListener(this, 7);
        this.secondaryClickListener = new CallbackClickListener(this, 2);
        this.switchClickListener = new CallbackClickListener(this, 3);
        this.primaryClickListener = new CallbackClickListener(this, 5);
        this.containerClickListener = new CallbackClickListener(this, 4);
        // Sets bit 8, so the first executeBindings pass binds every view, including the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 is part of the 0x9 and 0xa masks and is the only bit behind the 0x8 block, so
            // it forces a full bind; assigning rather than OR-ing drops any pending bits, which
            // bit 8 covers except bit 4, and bit 4 is never tested.
            mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts, including bit 4 from setPresenter, even though no view depends
            // on it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setCustomButton(Headset customButton) {
        this.customButton = customButton;
        synchronized (this) {
            // Bit 1 selects the Headset-dependent block in executeBindings through the 0x9 mask.
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(82);
        super.requestRebind();
    }

    @Override
    public void setShowAdvanced(boolean showAdvanced) {
        this.showAdvanced = showAdvanced;
        synchronized (this) {
            // Bit 2 selects the visibility block through the 0xa mask.
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(68);
        super.requestRebind();
    }

    @Override
    public void setPresenter(CustomButtonFragment presenter) {
        this.presenter = presenter;
        synchronized (this) {
            // Bit 4 is not tested in executeBindings; a new presenter needs no view update,
            // because the listeners read the presenter field when a tap arrives.
            mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking and clearing the bits under the lock means a setter called during this pass
            // sets fresh bits and causes another pass, instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Headset customButton = this.customButton;
        boolean showAdvanced = this.showAdvanced;
        // 0x9 is bit 1 (customButton) or bit 8 (full bind).
        long customButtonDirty = dirtyFlags & 0x9L;
        Headset.ButtonAction singleTapAction;
        Headset.ButtonAction doubleTapAction;
        boolean singleTapNone;
        boolean doubleTapNone;
        String doubleTapName;
        boolean enableActionOnDoubleTap;
        Drawable volumeIcon;
        String singleTapName;
        int doubleTapColorAttr;
        int singleTapColorAttr;

        if (customButtonDirty != 0L) {
            // A null Headset gives null for both actions; null is neither None nor VolumeDown, so
            // both "none" flags end up false and primaryButton ends up enabled.
            if (customButton != null) {
                singleTapAction = customButton.primaryAction;
                doubleTapAction = customButton.secondaryAction;
            } else {
                singleTapAction = null;
                doubleTapAction = null;
            }
            Context rootContext = getRoot().getContext();

            // The volume icon depends on the headset model and on the side the button is on
            int volumeIconAttr;
            // Traced by model ordinal: 0 or 4 pick 3100Right when side is Left and 3100Left
            // otherwise; 5 picks 3200Right for Left and 3200Left otherwise; 6 picks 2100 on either
            // side; 7 with Left picks 5100Right; any other case, including a null Headset, picks
            // 5100Left.
            if (customButton != null) {
                int ordinal = customButton.model.ordinal();
                if (ordinal != 0) {
                    if (ordinal != 4) {
                        if (ordinal != 5) {
                            if (ordinal != 6) {
                                if (ordinal != 7 || customButton.side != Headset.ButtonSide.Left) {
                                    volumeIconAttr = R.attr.iconCustomButtonVolume5100Left;
                                } else {
                                    volumeIconAttr = R.attr.iconCustomButtonVolume5100Right;
                                }
                            } else {
                                volumeIconAttr = R.attr.iconCustomButtonVolume2100;
                            }
                        } else {
                            volumeIconAttr = customButton.side == Headset.ButtonSide.Left
                                    ? R.attr.iconCustomButtonVolume3200Right
                                    : R.attr.iconCustomButtonVolume3200Left;
                        }
                    } else if (customButton.side != Headset.ButtonSide.Left) {
                        volumeIconAttr = R.attr.iconCustomButtonVolume3100Left;
                    } else {
                        volumeIconAttr = R.attr.iconCustomButtonVolume3100Right;
                    }
                } else if (customButton.side != Headset.ButtonSide.Left) {
                    volumeIconAttr = R.attr.iconCustomButtonVolume3100Left;
                } else {
                    volumeIconAttr = R.attr.iconCustomButtonVolume3100Right;
                }
            } else {
                volumeIconAttr = R.attr.iconCustomButtonVolume5100Left;
            }

            // The attribute is resolved against the root view's context.
            volumeIcon = DrawableUtils.getThemedDrawable(rootContext, volumeIconAttr);

            singleTapNone = singleTapAction == Headset.ButtonAction.None;
            singleTapName = f.x.y.a(getRoot().getContext(), singleTapAction, true);
            doubleTapNone = doubleTapAction == Headset.ButtonAction.None;
            doubleTapName = f.x.y.a(getRoot().getContext(), doubleTapAction, false);
            // primaryButton stays enabled unless the secondary action is VolumeDown; case 4 of
            // onItemClick checks the same condition.
            enableActionOnDoubleTap = doubleTapAction != Headset.ButtonAction.VolumeDown;
            if (customButtonDirty != 0L) {
                // Records in the local flags only which dependent values are needed: a non-None
                // primary action sets 0x1000 and 0x40000, which enable the icon and description
                // lookups below, while the None branch sets bits that are never read.
                if (singleTapNone) {
                    dirtyFlags = dirtyFlags | 0x800L | 0x2000L | 0x80000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x400L | 0x1000L | 0x40000L;
                }
            }
            // Same scheme for the secondary action: when it is not None, 0x10000 enables the icon
            // lookup and 0x10 the description lookup.
            if ((dirtyFlags & 0x9L) != 0) {
                if (doubleTapNone) {
                    dirtyFlags = dirtyFlags | 0x20L | 0x200L | 0x20000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x10L | 0x100L | 0x10000L;
                }
            }
            // A None action is shown with the tertiary colour attribute, and any other action,
            // including null, with the primary one.
            doubleTapColorAttr = doubleTapNone ? R.attr.colorContentTertiary : R.attr.colorContentPrimary;
            singleTapColorAttr = singleTapNone ? R.attr.colorContentTertiary : R.attr.colorContentPrimary;
        } else {
            doubleTapColorAttr = 0;
            singleTapNone = false;
            singleTapColorAttr = 0;
            singleTapAction = null;
            doubleTapAction = null;
            doubleTapNone = false;
            volumeIcon = null;
            enableActionOnDoubleTap = false;
            singleTapName = null;
            doubleTapName = null;
        }

        // 0xa is bit 2 (showAdvanced) or bit 8 (full bind).
        long showAdvancedDirty = dirtyFlags & 0xaL;
        int basicVisibility;
        int advancedVisibility;
        if (showAdvancedDirty != 0L) {
            if (showAdvancedDirty != 0L) {
                if (showAdvanced) {
                    dirtyFlags = dirtyFlags | 0x80L | 0x8000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x40L | 0x4000L;
                }
            }
            // Example: with showAdvanced true, titleText and featureToggle become VISIBLE while
            // removeButton and both dividers become GONE; false does the reverse.
            advancedVisibility = showAdvanced ? View.VISIBLE : View.GONE;
            basicVisibility = showAdvanced ? View.GONE : View.VISIBLE;
        } else {
            basicVisibility = 0;
            advancedVisibility = 0;
        }

        // Each lookup runs only when its flag bit shows a non-None action; otherwise it yields
        // null, and the None cases are filled in below.
        Drawable singleTapIcon = (dirtyFlags & 0x1000L) != 0L ? f.x.y.a(getRoot().getContext(), singleTapAction) : null;
        String singleTapDescription = (dirtyFlags & 0x40000L) != 0L ? f.x.y.b(getRoot().getContext(), singleTapAction) : null;
        Drawable doubleTapIcon = (dirtyFlags & 0x10000L) != 0L ? f.x.y.a(getRoot().getContext(), doubleTapAction) : null;
        String doubleTapDescription = (dirtyFlags & 0x10L) != 0L ? f.x.y.b(getRoot().getContext(), doubleTapAction) : null;
        long bindDirty = dirtyFlags & 0x9L;
        String singleTapText;
        if (bindDirty != 0L) {
            // A None secondary action swaps the description for the custom_button_add string and
            // the icon for ic_add.
            if (doubleTapNone) {
                doubleTapDescription = addLabel.getResources().getString(R.string.custom_button_add);
            }
            if (singleTapNone) {
                singleTapIcon = getDrawableFromResource(thirdIcon, R.drawable.ic_add);
            }
            if (doubleTapNone) {
                doubleTapIcon = getDrawableFromResource(secondaryIcon, R.drawable.ic_add);
            }
            // Example: primaryAction None gives primaryLabel the custom_button_add text and
            // thirdIcon ic_add, both with the tertiary colour attribute; any other action gives
            // its description and icon.
            singleTapText = singleTapNone
                    ? primaryLabel.getResources().getString(R.string.custom_button_add)
                    : singleTapDescription;
        } else {
            // These nulls are never applied, because the setter block below is gated by the same
            // bindDirty test.
            singleTapText = null;
            singleTapIcon = null;
            doubleTapIcon = null;
            doubleTapDescription = null;
        }

        if ((dirtyFlags & 0xaL) != 0) {
            titleText.setVisibility(advancedVisibility);
            removeButton.setVisibility(basicVisibility);
            divider1.setVisibility(basicVisibility);
            divider2.setVisibility(basicVisibility);
            featureToggle.setVisibility(advancedVisibility);
        }
        if (bindDirty != 0L) {
            primaryButton.setEnabled(enableActionOnDoubleTap);
            // primaryLabel and thirdIcon follow the primary action, while secondaryLabel,
            // secondaryIcon and addLabel follow the secondary one; helpText shows the primary
            // action's name.
            f.x.y.a(primaryLabel, singleTapColorAttr);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(primaryLabel, singleTapText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(secondaryLabel, doubleTapName);
            secondaryIcon.setImageDrawable(doubleTapIcon);
            f.x.y.a(secondaryIcon, doubleTapColorAttr);
            f.x.y.a(addLabel, doubleTapColorAttr);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(addLabel, doubleTapDescription);
            primaryIcon.setImageDrawable(volumeIcon);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(helpText, singleTapName);
            thirdIcon.setImageDrawable(singleTapIcon);
            f.x.y.a(thirdIcon, singleTapColorAttr);
        }
        // Only a full bind (bit 8) attaches listeners and sets the role-switch text, so after the
        // first pass later setter calls leave these alone.
        if ((dirtyFlags & 0x8L) != 0) {
            primaryButton.setOnClickListener(this.primaryClickListener);
            secondaryButton.setOnClickListener(this.secondaryClickListener);
            primaryButtonContainer.setOnClickListener(this.containerClickListener);
            actionContainer.setOnClickListener(this.addClickListener);
            removeButton.setOnClickListener(this.removeClickListener);
            TextView label = roleSwitchLabel;
            // The role_switching string is formatted with a literal "..." argument.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(label, label.getResources().getString(R.string.role_switching, "..."));
            roleSwitchContainer.setOnClickListener(this.switchClickListener);
            popupContainer.setOnClickListener(this.backClickListener);
        }
    }

    @Override
    public final void onItemClick(int sourceId, View callbackArg) {
        switch (sourceId) {
            case 7: {
                CustomButtonFragment fragment = presenter;
                if (fragment != null) {
                    // removeButton: opens VolumeActivity when the presenter's feature toggle shows
                    // the Left page, and LearnMoreActivity for any other page.
                    if (fragment.binding.featureToggle.getSelectedPage() == PltFeatureToggle.Page.Left) {
                        fragment.startActivity(new Intent(fragment.getContext(), VolumeActivity.class));
                        break;
                    }
                    fragment.startActivity(new Intent(fragment.getContext(), LearnMoreActivity.class));
                }
                break;
            }
            case 1: {
                CustomButtonFragment fragment = presenter;
                // popupContainer: opens the double-tap menu only when neither popup is open, so a
                // tap while a menu is showing does nothing.
                if (fragment != null && fragment.doubleTapPopup == null && fragment.singleTapPopup == null) {
                    fragment.showDoubleTapMenu();
                }
                break;
            }
            case 6: {
                CustomButtonFragment fragment = presenter;
                if (fragment != null) {
                    // actionContainer acts on the secondary action: null shows the single-tap
                    // menu; ordinal 2 opens SetTimerActivity; 5 calls openPlayList; 15 does
                    // nothing; 19 calls openPlayListSettings; any other ordinal shows the
                    // single-tap menu.
                    Headset.ButtonAction action = fragment.binding.customButton.secondaryAction;
                    if (action == null) {
                        fragment.showSingleTapMenu();
                        break;
                    }
                    // Actions are told apart by their enum position
                    int ordinal = action.ordinal();
                    if (ordinal != 2) {
                        if (ordinal != 5) {
                            if (ordinal != 15) {
                                if (ordinal != 19) {
                                    fragment.showSingleTapMenu();
                                    break;
                                }
                                fragment.openPlayListSettings();
                            }
                            break;
                        }
                        fragment.openPlayList();
                        break;
                    }
                    // SetTimerActivity opens only while the Timer entry in the service's
                    // buttonActions map is not active; otherwise the tap does nothing.
                    if (!CustomButtonEventService.buttonActions.get(Headset.ButtonAction.Timer).isActive()) {
                        fragment.startActivity(new Intent(fragment.getContext(), SetTimerActivity.class));
                    }
                }
                break;
            }
            case 5: {
                CustomButtonFragment fragment = presenter;
                if (fragment != null) {
                    fragment.showSingleTapMenu();
                }
                break;
            }
            case 3: {
                CustomButtonFragment fragment = presenter;
                if (fragment != null) {
                    // roleSwitchContainer acts on the primary action and falls back to the
                    // double-tap menu: null shows that menu; ordinal 2 opens the timer screen; 5
                    // calls openPlayList; 19 calls openPlayListSettings; every other ordinal, 15
                    // included, shows the double-tap menu.
                    Headset.ButtonAction action = fragment.binding.customButton.primaryAction;
                    if (action == null) {
                        fragment.showDoubleTapMenu();
                        break;
                    }
                    // Actions are told apart by their enum position
                    int ordinal = action.ordinal();
                    if (ordinal != 2) {
                        if (ordinal != 5) {
                            if (ordinal != 19) {
                                fragment.showDoubleTapMenu();
                                break;
                            }
                            fragment.openPlayListSettings();
                            break;
                        }
                        fragment.openPlayList();
                        break;
                    }
                    if (!CustomButtonEventService.buttonActions.get(Headset.ButtonAction.Timer).isActive()) {
                        fragment.startActivity(new Intent(fragment.getContext(), SetTimerActivity.class));
                    }
                }
                break;
            }
            case 2: {
                CustomButtonFragment fragment = presenter;
                if (fragment != null) {
                    fragment.showDoubleTapMenu();
                }
                break;
            }
            case 4: {
                CustomButtonFragment fragment = presenter;
                // primaryButtonContainer opens the single-tap menu only when no popup is open and
                // the secondary action is not VolumeDown, the same test that disables
                // primaryButton.
                if (fragment != null && fragment.doubleTapPopup == null && fragment.singleTapPopup == null
                        && fragment.binding.customButton.secondaryAction != Headset.ButtonAction.VolumeDown) {
                    fragment.showSingleTapMenu();
                }
                break;
            }
            default:
                break;
        }
    }
}
