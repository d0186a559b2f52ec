/*
 * Lets the user gather up to ten photos from the camera or the gallery, shows them as thumbnails
 * with a large preview, and lets each one be deleted. A picked or captured image is turned into
 * Base64 by Utils.transBase64 and handed to the activity-scoped GrooveViewModel. The view model's
 * photo array drives the screen: every time it changes, the observer redraws all ten thumbnail
 * slots. The delete buttons edit that same array and send it back to the view model, which
 * triggers another redraw. Both the confirm and back buttons navigate to the report screen.
 */
package com.dallebex.taoyuancg2023.ui.groove;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.dallebex.taoyuancg2023.R;
import com.dallebex.taoyuancg2023.databinding.FragmentPhotoBinding;
import com.dallebex.taoyuancg2023.utils.Utils;
import com.google.gson.JsonArray;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class GroovePhotoFragment extends Fragment {
    /**
     * View binding for the photo layout. It is created in onCreateView and used by every listener
     * and by the observer registered in onViewCreated.
     */
    FragmentPhotoBinding binding;
    GrooveViewModel viewModel;
    /**
     * FileProvider content URI of the empty file handed to the camera as EXTRA_OUTPUT. The result
     * callback falls back to it when the returned Intent carries no data URI.
     */
    Uri outsidePhotoUri;
    /**
     * Absolute path of the last file made by createImageFile. While it is empty, a result with a
     * null Intent is ignored.
     */
    String currentPhotoPath = "";
    /**
     * Local reference to the array last delivered by the view model's LiveData. The delete buttons
     * remove entries from this same object before passing it back with setPhotoArray.
     */
    JsonArray photoArray = new JsonArray();
    /**
     * Captured in onViewCreated so the result callback, which runs later, has a Context for
     * Utils.transBase64.
     */
    private Context mContext;

    /**
     * Registered in a field initializer because the Activity Result API requires registration
     * before the fragment reaches STARTED. Only a RESULT_OK result is acted on, and the callback
     * reads viewModel and mContext, which onViewCreated sets.
     */
    private ActivityResultLauncher<Intent> activityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // Cancelled or failed results fall through with no change to the photo list.
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent data = result.getData();
                        if (data != null) {
                            // A gallery pick returns the chosen image's URI in getData(). A
                            // non-null Intent without a data URI is treated as a camera capture,
                            // which wrote to outsidePhotoUri.
                            if (data.getData() != null) {
                                viewModel.setSinglePhotoArray(Utils.transBase64(mContext, data.getData().toString()));
                            } else {
                                // Reuses the URI prepared in the btnPhoto click handler, so this
                                // branch depends on that handler having run before the chooser was
                                // launched.
                                viewModel.setSinglePhotoArray(Utils.transBase64(mContext, outsidePhotoUri.toString()));
                            }
                        } else {
                            // Camera
                            if (currentPhotoPath.length() > 0) {
                                File file = new File(currentPhotoPath);
                                viewModel.setSinglePhotoArray(Utils.transBase64(mContext, Uri.fromFile(file).toString()));
                            }
                        }
                    }

                }
            });

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentPhotoBinding.inflate(inflater, container, false);
        View root = binding.getRoot();
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        mContext = getContext();
        // Scoping the view model to the activity rather than the fragment keeps the photo array
        // alive across navigation to the report screen and back. Both screens can then share the
        // same instance.
        viewModel = new ViewModelProvider(this.requireActivity()).get(GrooveViewModel.class);

        // The NavController is found from this fragment's view, so both navigation actions must be
        // declared from the photo destination in the nav graph.
        NavController navController = Navigation.findNavController(view);
        binding.btnConfirm.setOnClickListener(v -> {
            navController.navigate(R.id.action_navigation_groove_photo_to_navigation_groove_report);
        });
        binding.ivBack.setOnClickListener(v -> {
            navController.navigate(R.id.action_navigation_groove_photo_to_navigation_groove_report);
        });

        binding.btnPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Create the File where the photo should go
                File photoFile = createImageFile();
                // The file is created before the chooser opens, so every tap on btnPhoto leaves a
                // new empty .jpg even if the user picks from the gallery instead. The authority
                // string must match the FileProvider declared for the app, or getUriForFile throws
                // IllegalArgumentException.
                outsidePhotoUri = FileProvider.getUriForFile(requireActivity(),
                        "com.dallebex.taoyuancg2023.provider",
                        photoFile);

                // 相機/圖庫的Intent
                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // EXTRA_OUTPUT makes the camera write the full-size image into the prepared file
                // instead of returning a thumbnail in the result.
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, outsidePhotoUri);

                // The chooser is built around the gallery pick intent. The camera intent is added
                // through EXTRA_INITIAL_INTENTS, so both sources appear in one dialog and report
                // back to the same launcher.
                Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                Intent chooseIntent = Intent.createChooser(pickIntent, "選擇圖片來源");
                chooseIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[] { takePictureIntent });

                activityResultLauncher.launch(chooseIntent);
            }
        });

        // Each of the ten delete buttons removes the entry at its slot's index, 0 through 9. They
        // are only visible while the array has an entry at that index, because the observer hides
        // the rest.
        binding.btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing shifts later entries down one place. For example, with photos A, B and
                // C, pressing btn2 leaves A and C, and the next redraw shows them in iv1 and iv2
                // with btn3 hidden.
                photoArray.remove(0);
                // Hands the changed array back to the view model, whose LiveData notifies the
                // observer below to redraw the slots.
                viewModel.setPhotoArray(photoArray);
                binding.ivPreview.setImageBitmap(Utils.createBlackBitmap());
            }
        });

        binding.btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoArray.remove(1);
                viewModel.setPhotoArray(photoArray);
                binding.ivPreview.setImageBitmap(Utils.createBlackBitmap());
            }
        });
        binding.btn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoArray.remove(2);
                viewModel.setPhotoArray(photoArray);
                binding.ivPreview.setImageBitmap(Utils.createBlackBitmap());
            }
        });
        binding.btn4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoArray.remove(3);
                viewModel.setPhotoArray(photoArray);
                binding.ivPreview.setImageBitmap(Utils.createBlackBitmap());
            }
        });
        binding.btn5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoArray.remove(4);
                viewModel.setPhotoArray(photoArray);
                binding.ivPreview.setImageBitmap(Utils.createBlackBitmap());
            }
        });
        binding.btn6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoArray.remove(5);
                viewModel.setPhotoArray(photoArray);
                binding.ivPreview.setImageBitmap(Utils.createBlackBitmap());
            }
        });
        binding.btn7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoArray.remove(6);
                viewModel.setPhotoArray(photoArray);
                binding.ivPreview.setImageBitmap(Utils.createBlackBitmap());
            }
        });
        binding.btn8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoArray.remove(7);
                viewModel.setPhotoArray(photoArray);
                binding.ivPreview.setImageBitmap(Utils.createBlackBitmap());
            }
        });
        binding.btn9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoArray.remove(8);
                viewModel.setPhotoArray(photoArray);
                binding.ivPreview.setImageBitmap(Utils.createBlackBitmap());
            }
        });
        binding.btn10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoArray.remove(9);
                viewModel.setPhotoArray(photoArray);
                binding.ivPreview.setImageBitmap(Utils.createBlackBitmap());
            }
        });

        // Bound to the view lifecycle, so redraws stop when the view is destroyed and resume with
        // the current array when it is recreated.
        viewModel.getPhotoArray().observe(getViewLifecycleOwner(), new Observer<JsonArray>() {
            @Override
            public void onChanged(JsonArray jsonArray) {
                // Keeps the delete handlers pointing at the array most recently delivered, so
                // their indexes match what is on screen.
                photoArray = jsonArray;
                binding.ivPreview.setImageBitmap(Utils.createBlackBitmap());
                // 清除上一張內容
                binding.iv1.setImageBitmap(Utils.createBlackBitmap());
                // Every slot is reset first because a shorter array than last time would otherwise
                // leave stale thumbnails in the higher slots.
                binding.iv2.setImageBitmap(Utils.createBlackBitmap());
                binding.iv3.setImageBitmap(Utils.createBlackBitmap());
                binding.iv4.setImageBitmap(Utils.createBlackBitmap());
                binding.iv5.setImageBitmap(Utils.createBlackBitmap());
                binding.iv6.setImageBitmap(Utils.createBlackBitmap());
                binding.iv7.setImageBitmap(Utils.createBlackBitmap());
                binding.iv8.setImageBitmap(Utils.createBlackBitmap());
                binding.iv9.setImageBitmap(Utils.createBlackBitmap());
                binding.iv10.setImageBitmap(Utils.createBlackBitmap());
                // All delete buttons start hidden and are shown again only for slots that receive
                // a photo, which keeps each button's fixed index valid.
                binding.btn1.setVisibility(View.GONE);
                binding.btn2.setVisibility(View.GONE);
                binding.btn3.setVisibility(View.GONE);
                binding.btn4.setVisibility(View.GONE);
                binding.btn5.setVisibility(View.GONE);
                binding.btn6.setVisibility(View.GONE);
                binding.btn7.setVisibility(View.GONE);
                binding.btn8.setVisibility(View.GONE);
                binding.btn9.setVisibility(View.GONE);
                binding.btn10.setVisibility(View.GONE);
                // Each entry is a JSON object whose "Img" member holds a Base64 image. Slot n is
                // filled only when size > n-1, so with 3 entries iv1 to iv3 and btn1 to btn3 are
                // used. Entries past the tenth are never displayed.
                if (jsonArray.size() > 0) {
                    Bitmap bitmap = Utils.decodeBase64ToBitmap(jsonArray.get(0).getAsJsonObject().get("Img").getAsString());
                    binding.iv1.setImageBitmap(bitmap);
                    // The listener captures this emission's bitmap, so tapping a thumbnail copies
                    // that already decoded image into the large preview without decoding it again.
                    binding.iv1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            binding.ivPreview.setImageBitmap(bitmap);
                        }
                    });
                    binding.btn1.setVisibility(View.VISIBLE);
                }
                if (jsonArray.size() > 1) {
                    Bitmap bitmap = Utils.decodeBase64ToBitmap(jsonArray.get(1).getAsJsonObject().get("Img").getAsString());
                    binding.iv2.setImageBitmap(bitmap);
                    binding.iv2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            binding.ivPreview.setImageBitmap(bitmap);
                        }
                    });
                    binding.btn2.setVisibility(View.VISIBLE);
                }
                if (jsonArray.size() > 2) {
                    Bitmap bitmap = Utils.decodeBase64ToBitmap(jsonArray.get(2).getAsJsonObject().get("Img").getAsString());
                    binding.iv3.setImageBitmap(bitmap);
                    binding.iv3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            binding.ivPreview.setImageBitmap(bitmap);
                        }
                    });
                    binding.btn3.setVisibility(View.VISIBLE);
                }
                if (jsonArray.size() > 3) {
                    Bitmap bitmap = Utils.decodeBase64ToBitmap(jsonArray.get(3).getAsJsonObject().get("Img").getAsString());
                    binding.iv4.setImageBitmap(bitmap);
                    binding.iv4.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            binding.ivPreview.setImageBitmap(bitmap);
                        }
                    });
                    binding.btn4.setVisibility(View.VISIBLE);
                }
                if (jsonArray.size() > 4) {
                    Bitmap bitmap = Utils.decodeBase64ToBitmap(jsonArray.get(4).getAsJsonObject().get("Img").getAsString());
                    binding.iv5.setImageBitmap(bitmap);
                    binding.iv5.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            binding.ivPreview.setImageBitmap(bitmap);
                        }
                    });
                    binding.btn5.setVisibility(View.VISIBLE);
                }
                if (jsonArray.size() > 5) {
                    Bitmap bitmap = Utils.decodeBase64ToBitmap(jsonArray.get(5).getAsJsonObject().get("Img").getAsString());
                    binding.iv6.setImageBitmap(bitmap);
                    binding.iv6.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            binding.ivPreview.setImageBitmap(bitmap);
                        }
                    });
                    binding.btn6.setVisibility(View.VISIBLE);
                }
                if (jsonArray.size() > 6) {
                    Bitmap bitmap = Utils.decodeBase64ToBitmap(jsonArray.get(6).getAsJsonObject().get("Img").getAsString());
                    binding.iv7.setImageBitmap(bitmap);
                    binding.iv7.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            binding.ivPreview.setImageBitmap(bitmap);
                        }
                    });
                    binding.btn7.setVisibility(View.VISIBLE);
                }
                if (jsonArray.size() > 7) {
                    Bitmap bitmap = Utils.decodeBase64ToBitmap(jsonArray.get(7).getAsJsonObject().get("Img").getAsString());
                    binding.iv8.setImageBitmap(bitmap);
                    binding.iv8.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            binding.ivPreview.setImageBitmap(bitmap);
                        }
                    });
                    binding.btn8.setVisibility(View.VISIBLE);
                }
                if (jsonArray.size() > 8) {
                    Bitmap bitmap = Utils.decodeBase64ToBitmap(jsonArray.get(8).getAsJsonObject().get("Img").getAsString());
                    binding.iv9.setImageBitmap(bitmap);
                    binding.iv9.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            binding.ivPreview.setImageBitmap(bitmap);
                        }
                    });
                    binding.btn9.setVisibility(View.VISIBLE);
                }
                // The tenth slot is the last one. An array with more than ten entries still keeps
                // them, but they get no thumbnail or delete button.
                if (jsonArray.size() > 9) {
                    Bitmap bitmap = Utils.decodeBase64ToBitmap(jsonArray.get(9).getAsJsonObject().get("Img").getAsString());
                    binding.iv10.setImageBitmap(bitmap);
                    binding.iv10.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            binding.ivPreview.setImageBitmap(bitmap);
                        }
                    });
                    binding.btn10.setVisibility(View.VISIBLE);
                }

                // The preview ends up showing the last entry, so a newly added photo is displayed
                // at once. For entries A, B and C, C is shown. An empty array leaves the black
                // bitmap set at the start.
                if (!jsonArray.isEmpty()) {
                    Bitmap bitmap = Utils.decodeBase64ToBitmap(
                            jsonArray.get(jsonArray.size() - 1).getAsJsonObject().get("Img").getAsString());
                    binding.ivPreview.setImageBitmap(bitmap);
                }
            }
        });
    }

    /**
     * Creates a uniquely named .jpg in the app's external Pictures directory and records its path
     * in currentPhotoPath for the camera branch of the result callback.
     */
    private File createImageFile() {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        // The prefix is "JPEG_" followed by the time in yyyyMMdd_HHmmss. createTempFile then adds
        // generated digits before ".jpg", so two taps in the same second still get different
        // files.
        String imageFileName = "JPEG_" + timeStamp;
        // getExternalFilesDir returns an app-specific directory, which needs no storage permission
        // on API 19 and later.
        File storageDir = requireActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = null;
        try {
            // createTempFile creates the file empty on disk right away, so the FileProvider URI
            // made from it refers to an existing file.
            image = File.createTempFile(
                    imageFileName, /* prefix */
                    ".jpg", /* suffix */
                    storageDir /* directory */
            );
        } catch (IOException e) {
            e.printStackTrace();
        }

        // This path is what the result callback opens when the camera returns a null Intent, so it
        // must be stored before the chooser is launched.
        currentPhotoPath = image.getAbsolutePath();
        return image;
    }

}
